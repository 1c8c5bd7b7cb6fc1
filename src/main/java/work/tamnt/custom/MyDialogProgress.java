package work.tamnt.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import work.tamnt.appoly.R;

public class MyDialogProgress extends Dialog {
    // TextView hiển thị nội dung thông báo trong dialog
    private TextView txtMessage;

    // Khởi tạo contructor
    public MyDialogProgress(@NonNull Context context) {
        super(context);
    }

    public MyDialogProgress(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MyDialogProgress(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The window feature must be requested before setContentView, so these two steps keep this
     * order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ẩn đi tiêu đề của Dialog
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Thiết lập nội dung cho Dialog
        setContentView(R.layout.custom_progress_dialog);

        // Thiết lập màu nền trong suốt
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Không cho phép hủy Dialog khi được ấn ra ngoài Dialog
        setCanceledOnTouchOutside(false);

        // Gán id cho TextView
        txtMessage = findViewById(R.id.txtMessage);
    }

    // Phương thức hiển thị Dialog
    @Override
    public void show() {
        // txtMessage is assigned in onCreate, which runs on the first show, so the default text
        // can only be set after super.show().
        super.show();

        // Đặt thông báo mặc định
        txtMessage.setText(getContext().getString(R.string.loading));
    }

    // Phương thức đặt nội dung mới cho TextView trong Dialog
    public void message(String message) {
        // Calling this before the first show throws, because txtMessage is still null.
        txtMessage.setText(message);
    }

    // Phương thức hủy đi Dialog
    public void cancelDuration(int milliSecond) {
        // Khởi tạo Handler để sử dụng hàm postDelayed nhằm thực hiện tác vụ sau một khoảng thời gian delay
        new Handler().postDelayed(() -> cancel(), milliSecond);
    }
}
