package work.tamnt.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import work.tamnt.appoly.R;
import work.tamnt.dto.NotificationDto;

/**
 * All rows share one WebViewDialog, created with the adapter, so each click reuses the same dialog
 * and WebView.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    // Context
    private Context context;

    // Danh sách thông báo
    private List<NotificationDto> notificationDtos;

    // Đối tượng tạo layout
    private LayoutInflater mLayoutInflater;

    // WebViewDialog
    private WebViewDialog webView;

    // Khởi tạo contructor
    public NotificationAdapter(Context context, List<NotificationDto> notificationDtos) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy; click indexes read from it directly,
        // so it must match what the adapter last displayed.
        this.notificationDtos = notificationDtos;

        // Khởi tạo một LayoutInflater từ context của ứng dụng và gắn vào biến mLayoutInflater
        mLayoutInflater = LayoutInflater.from(context);

        // Khởi tạo webView
        webView = new WebViewDialog(context, android.R.style.Theme);
    }

    // Trả về viewHolder khi được khởi tạo
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Tạo một View từ layout XML trong thư mục res/layout
        View view = mLayoutInflater.inflate(R.layout.custom_recycler_notification, parent, false);

        // Trả về đối tượng ViewHolder mới được tạo
        return new ViewHolder(view);
    }

    // Được gọi mỗi khi item được tạo ra và cập nhật giá trị vào item
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Lấy thành phần thứ position
        NotificationDto notificationDto = notificationDtos.get(position);

        // Gán dữ liệu vào RecyclerView
        holder.txtTitle.setText(notificationDto.getTitle());
        holder.txtAuthor.setText(notificationDto.getAuthor());
    }

    // Trả về số lượng phần tử trong danh sách dữ liệu
    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list throws here.
        return notificationDtos.size();
    }

    // Lớp ViewHolder dùng lưu giữ tham chiếu đến các thành phần giao diện trong item
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // Các thành phần trong RecyclerView
        TextView txtTitle;
        TextView txtAuthor;

        /**
         * One listener covers the whole row, so clicking the title or the author behaves the same.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Gán id cho các thành phần
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtAuthor = itemView.findViewById(R.id.txtAuthor);

            // Gán sự kiện click cho toàn bộ item thay vì cho từng thành phần của item
            itemView.setOnClickListener(this);
        }

        /**
         * The adapter position indexes notificationDtos, so the list must not change without
         * notifying the adapter.
         */
        @Override
        public void onClick(View v) {
            // Lấy vị trí của item được nhấn
            int index = getAdapterPosition();
            // A row that is being removed or rebound has no position.
            if (index == RecyclerView.NO_POSITION) return;

            // Lấy đường dẫn xem thông báo
            String notificationUrl = notificationDtos.get(index).getNotificationUrl();

            // Gọi phương thức lấy thông báo với đường dẫn lấy thông báo tương ứng đã được lấy
            webView.getNotification(notificationUrl);
        }
    }
}
