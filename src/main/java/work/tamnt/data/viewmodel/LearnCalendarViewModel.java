/*
 * Downloads the student's class schedule page, builds one LearnCalendarDto for each table row with
 * at least nine cells, and publishes the list and a loading flag through LiveData. The request
 * starts in the constructor: loading goes true first and false in whichever callback runs.
 * Constant.studentCode is read into the URL at that moment. Of the code shown, only
 * StudentViewModel assigns it, so that profile load must finish first for the right schedule to be
 * fetched.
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
import work.tamnt.constant.Constant;
import work.tamnt.dto.LearnCalendarDto;
import work.tamnt.utils.VolleyUtils;

public class LearnCalendarViewModel extends AndroidViewModel {

    /**
     * getApplication() already returns the application here, because Java runs field initializers
     * after the super constructor has stored it.
     */
    private Context context = getApplication().getApplicationContext();
    private VolleyUtils volleyUtils = new VolleyUtils(context);
    private MutableLiveData<List<LearnCalendarDto>> learnCalendars;
    private MutableLiveData<Boolean> loading;

    public LearnCalendarViewModel(@NonNull Application application) {
        super(application);
        getListLearnCalendar();
    }

    /**
     * Created lazily, so the getter and the response callback reuse one instance.
     */
    public MutableLiveData<List<LearnCalendarDto>> getLearnCalendars() {
        if (learnCalendars == null) {
            learnCalendars = new MutableLiveData<>();
        }
        return learnCalendars;
    }

    public MutableLiveData<Boolean> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;
    }

    /**
     * Runs once from the constructor and has no refresh path.
     */
    private void getListLearnCalendar() {
        getLoading().setValue(true);
        volleyUtils.stringGetRequest(
                context.getString(R.string.root_domain) + "students/index.php?router=lichhoc&login=" + Constant.studentCode, html -> {
                    List<LearnCalendarDto> learnCalendarDtoList = new ArrayList<>();
                    // Parsing html
                    Document document = Jsoup.parse(html);

                    // Get all learn calendar of student
                    Elements learnCalendars = document.select("#table-content tbody tr");
                    for (Element element : learnCalendars) {
                        // A row with fewer than nine cells, such as a 'no data' row that spans
                        // the columns, is no lesson.
                        if (element.select("td").size() < 9) continue;
                        LearnCalendarDto learnCalendarDto = new LearnCalendarDto();
                        // Joins cells 2 and 9 with a comma and a space: cells "A" and "B" give "A,
                        // B".
                        learnCalendarDto.setDateTime(element.selectFirst("td:nth-child(2)").text().trim() + ", " +
                                element.selectFirst("td:nth-child(9)").text().trim());
                        // Cells 1 and 4 are not read. Room, subject code, subject, class and
                        // teacher come from cells 3 and 5 to 8.
                        learnCalendarDto.setRoom(element.selectFirst("td:nth-child(3)").text().trim());
                        learnCalendarDto.setSubjectsCode(element.selectFirst("td:nth-child(5)").text().trim());
                        learnCalendarDto.setSubjects(element.selectFirst("td:nth-child(6)").text().trim());
                        learnCalendarDto.setClassName(element.selectFirst("td:nth-child(7)").text().trim());
                        learnCalendarDto.setTeacher(element.selectFirst("td:nth-child(8)").text().trim());
                        learnCalendarDtoList.add(learnCalendarDto);
                    }
                    // Set before loading goes false. A table with no row of nine or more cells
                    // yields an empty list.
                    getLearnCalendars().setValue(learnCalendarDtoList);
                    getLoading().setValue(false);
                },
                error -> {
                    // On failure learnCalendars is left untouched, so observers keep any earlier
                    // value, or none.
                    Log.e("LearnCalendarViewModel", String.valueOf(error.getMessage()));
                    getLoading().setValue(false);
                });
    }
}
