/*
 * Fetches the student's award page, turns each qualifying table row into an AwardDto, and exposes
 * the list and a loading flag as LiveData. The constructor starts the one request, so loading is
 * true from construction until the success or error callback sets it false. Constant.studentCode
 * is read into the URL when the request is built. Of the code shown, only StudentViewModel assigns
 * it, so that profile load must have finished first.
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
import work.tamnt.dto.AwardDto;
import work.tamnt.utils.VolleyUtils;

public class AwardViewModel extends AndroidViewModel {
    /**
     * Field initializers run after super(application) returns, so getApplication() already holds
     * the application here. The application context lives as long as the app, not a screen.
     */
    private Context context = getApplication().getApplicationContext();
    private VolleyUtils volleyUtils = new VolleyUtils(context);
    private MutableLiveData<List<AwardDto>> awards;
    private MutableLiveData<Boolean> loading;

    public AwardViewModel(@NonNull Application application) {
        super(application);
        getListAward();
    }

    /**
     * Created lazily and then reused, so observers and the parse callback share one LiveData. It
     * stays without a value if the request fails.
     */
    public MutableLiveData<List<AwardDto>> getAwards() {
        if (awards == null) {
            awards = new MutableLiveData<>();
        }
        return awards;
    }

    public MutableLiveData<Boolean> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;
    }

    /**
     * Called only from the constructor, and nothing here retries or refreshes, so fresh data needs
     * a new instance.
     */
    private void getListAward() {
        getLoading().setValue(true);
        volleyUtils.stringGetRequest(
                context.getString(R.string.root_domain) + "students/index.php?router=khenthuong&login=" + Constant.studentCode, html -> {
                    List<AwardDto> awardDtoList = new ArrayList<>();
                    // Parsing html
                    Document document = Jsoup.parse(html);

                    // Get all award of student
                    Elements awards = document.select("#table-content tbody tr");
                    // Rows are read in page order, and the list keeps that order.
                    for (Element element : awards) {
                        // A row with fewer than six cells, such as a 'no data' row that spans
                        // the columns, is no award.
                        if (element.select("td").size() < 6) continue;
                        AwardDto awardDto = new AwardDto();
                        // nth-child is 1-based and column 1 is never read.
                        awardDto.setSemester(element.selectFirst("td:nth-child(2)").text().trim());
                        awardDto.setDate(element.selectFirst("td:nth-child(3)").text().trim());
                        awardDto.setDescription(element.selectFirst("td:nth-child(4)").text().trim());
                        awardDto.setDecision(element.selectFirst("td:nth-child(5)").text().trim());
                        awardDto.setSigner(element.selectFirst("td:nth-child(6)").text().trim());
                        awardDtoList.add(awardDto);
                    }
                    // The list is published before loading turns false, so an observer of loading
                    // that then reads awards sees the new rows. A table with no qualifying rows
                    // publishes an empty list, not null.
                    getAwards().setValue(awardDtoList);
                    getLoading().setValue(false);
                },
                error -> {
                    // String.valueOf turns a null message into "null" before it reaches Log.e.
                    // Only the loading flag changes here, and awards keeps whatever value it had.
                    Log.e("AwardViewModel", String.valueOf(error.getMessage()));
                    getLoading().setValue(false);
                });
    }
}
