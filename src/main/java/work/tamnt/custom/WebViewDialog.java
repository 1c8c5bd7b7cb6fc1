package work.tamnt.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import work.tamnt.appoly.R;

/**
 * Full-screen dialog that shows one notification page and hides the site's navigation.
 */
public class WebViewDialog extends Dialog implements View.OnClickListener {
    // WebView và ImageView đóng WebView
    private WebView webView;
    private ImageView imgClose;
    private Context context;

    // Khởi tạo contructor
    public WebViewDialog(Context context, int themeResId) {
        // The context is kept to read R.string.root_domain when building the URL.
        super(context, themeResId);

        // Lưu context
        this.context = context;
    }

    /**
     * webView and imgClose exist only after this runs on the first show, which is why
     * getNotification calls show() before loadUrl.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ẩn đi tiêu đề của Dialog
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Thiết lập nội dung cho Dialog
        setContentView(R.layout.custom_webview_dialog);

        // Ẩn đi nền
        getWindow().setBackgroundDrawable(null);

        // Gán ID cho các phần tử
        webView = findViewById(R.id.webView);
        imgClose = findViewById(R.id.imgClose);

        // Gán sự kiện click vào ImgClose
        imgClose.setOnClickListener(this);

        // Bật tính năng của webView để tải được thông tin từ trang web
        webView.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript must be enabled, or the javascript: URL run after loading does nothing.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Chỉ định webViewClient để xử lí khi trang tải xong
        webView.setWebViewClient(new WebViewClient() {
            // The script runs after every page load; if querySelector finds no match, that step
            // throws and the steps after it are skipped.
            @Override
            public void onPageFinished(WebView view, String url) {
                // Chạy script khi webView đã tải xong
                new Handler().postDelayed(() -> {
                    // Chạy một đoạn script nhằm ẩn thanh menu bên, thanh trên cùng và tiêu đề trang
                    view.loadUrl("javascript:(() => {" +
                            "document.querySelector('.left-sidebar').style.display = 'none';" +
                            "document.querySelector('.page-wrapper').style.marginLeft = '0';" +
                            "document.querySelector('.topbar').style.display = 'none';" +
                            "document.querySelector('.mini-sidebar .page-wrapper').style.paddingTop = '0';" +
                            "document.querySelector('.container-fluid').style.padding = '0';" +
                            "document.querySelector('.row.page-titles').style.display = 'none';" +
                            "})()");
                }, 0);
            }
        });
    }

    // Phương thức lấy thông báo
    public void getNotification(String notificationUrl) {
        // Hiện Dialog
        show();

        // "students/" is appended directly, so root_domain must end with a slash; for example,
        // "n/5" loads root_domain + "students/n/5".
        webView.loadUrl(context.getString(R.string.root_domain) + "students/" + notificationUrl);
    }

    // Thực hiện sự kiện click vào ImgClose
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgClose) {
            // Dismissing keeps the dialog object, so the next click reuses the same WebView.
            dismiss();
        }
    }
}
