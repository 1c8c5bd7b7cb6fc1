/*
 * Loads the student portal's main page and turns each item of one list on it into a
 * NotificationDto holding a title, an author and a link. Unlike the other list screens, the URL
 * carries no student code, so this load does not depend on Constant.studentCode. The constructor
 * fires the request and the loading flag brackets it. The parsed list is published through
 * LiveData before loading is cleared, and an error leaves the list unchanged.
 */
package work.tamnt.data.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import work.tamnt.appoly.R;
import work.tamnt.dto.NotificationDto;
import work.tamnt.utils.VolleyUtils;

public class NotificationViewModel extends AndroidViewModel {

    private Context context = getApplication().getApplicationContext();
    private VolleyUtils volleyUtils = new VolleyUtils(context);
    private MutableLiveData<List<NotificationDto>> notifications;
    private MutableLiveData<Boolean> loading;

    public NotificationViewModel(@NonNull Application application) {
        super(application);
        getListNotification();
    }

    public MutableLiveData<List<NotificationDto>> getNotifications() {
        if (notifications == null) {
            notifications = new MutableLiveData<>();
        }
        return notifications;
    }

    public MutableLiveData<Boolean> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;
    }

    private void getListNotification() {
        getLoading().setValue(true);
        volleyUtils.stringGetRequest(
                context.getString(R.string.root_domain) + "students/index.php", html -> {
                    List<NotificationDto> notificationDtoList = new ArrayList<>();
                    Document document = Jsoup.parse(html);
                    // The selector is a fixed path from #main-wrapper. If the page layout moves
                    // the list, it matches nothing and an empty list is published.
                    Elements notifications = document.select("#main-wrapper > div.page-wrapper > div > div:nth-child(3) > div:nth-child(1) > div > div > ul > li");
                    for (Element element : notifications) {
                        NotificationDto notificationDto = new NotificationDto();
                        // Title and link both come from the item's first h6 > a element: the title
                        // is its text and the link is its href attribute.
                        notificationDto.setTitle(element.selectFirst("h6 > a").text().trim());
                        notificationDto.setAuthor(element.selectFirst("p > i").text().trim());
                        // The href is kept exactly as the page writes it, relative or absolute.
                        // Nothing here resolves it against root_domain.
                        notificationDto.setNotificationUrl(element.selectFirst("h6 > a").attr("href").trim());
                        notificationDtoList.add(notificationDto);
                    }
                    getNotifications().setValue(notificationDtoList);
                    // Cleared only after the list is set, so a finished loading state always comes
                    // with the new list.
                    getLoading().setValue(false);
                },
                error -> {
                    Log.e("NotificationViewModel", String.valueOf(error.getMessage()));
                    getLoading().setValue(false);
                });
    }
}
