/*
 * Fetches the student's grade table, maps each row of nine or more cells to a ScoreDto, reverses
 * the list, and publishes it with a loading flag via LiveData. The request is sent once from the
 * constructor with Constant.studentCode in the URL. StudentViewModel sets that value from the
 * profile page, so grades for the right student need that load to have finished. Loading is true
 * from the start until either callback clears it.
 */
package work.tamnt.data.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import work.tamnt.appoly.R;
import work.tamnt.constant.Constant;
import work.tamnt.dto.ScoreDto;
import work.tamnt.utils.VolleyUtils;

public class ScoreBoardViewModel extends AndroidViewModel {

    /**
     * Field initializers run after super(application), so getApplication() is already set when
     * this runs.
     */
    private Context context = getApplication().getApplicationContext();
    private VolleyUtils volleyUtils = new VolleyUtils(context);
    private MutableLiveData<List<ScoreDto>> scores;
    private MutableLiveData<Boolean> loading;

    public ScoreBoardViewModel(@NonNull Application application) {
        super(application);
        getListScore();
    }

    /**
     * Lazily created and shared between callers and the response callback.
     */
    public MutableLiveData<List<ScoreDto>> getScores() {
        if (scores == null) {
            scores = new MutableLiveData<>();
        }
        return scores;
    }

    public MutableLiveData<Boolean> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;
    }

    /**
     * Invoked once from the constructor, and there is no way to reload afterwards.
     */
    private void getListScore() {
        getLoading().setValue(true);
        volleyUtils.stringGetRequest(
                context.getString(R.string.root_domain) + "students/index.php?router=bangdiem&login=" + Constant.studentCode, html -> {
                    List<ScoreDto> scoreDtoList = new ArrayList<>();
                    // Parsing html
                    Document document = Jsoup.parse(html);

                    // Get all score of student
                    Elements scores = document.select("#table-content tbody tr");
                    for (Element element : scores) {
                        // A row with fewer than nine cells, such as a 'no data' row that spans
                        // the columns, is no score.
                        if (element.select("td").size() < 9) continue;
                        ScoreDto scoreDto = new ScoreDto();
                        // Column 1 is skipped.
                        scoreDto.setSemester(element.selectFirst("td:nth-child(2)").text().trim());
                        scoreDto.setSemesterName(element.selectFirst("td:nth-child(3)").text().trim());
                        scoreDto.setSubjects(element.selectFirst("td:nth-child(4)").text().trim());
                        scoreDto.setSubjectsCode(element.selectFirst("td:nth-child(5)").text().trim());
                        scoreDto.setSubjectsCodeChange(element.selectFirst("td:nth-child(6)").text().trim());
                        // Credits and score are kept as the cell text. No number parsing happens,
                        // so a non-numeric cell cannot fail here.
                        scoreDto.setCredits(element.selectFirst("td:nth-child(7)").text().trim());
                        scoreDto.setScore(element.selectFirst("td:nth-child(8)").text().trim());
                        scoreDto.setStatus(element.selectFirst("td:nth-child(9)").text().trim());
                        scoreDtoList.add(scoreDto);
                    }
                    // The list is reversed after filtering, so the last qualifying table row comes
                    // first: rows A, B, C give C, B, A. Skipped short rows do not affect the order
                    // of the rest.
                    Collections.reverse(scoreDtoList);
                    // Published before loading goes false, so code reacting to the end of loading
                    // sees the reversed list.
                    getScores().setValue(scoreDtoList);
                    getLoading().setValue(false);
                },
                error -> {
                    // scores is not touched on error. Observers keep any earlier list, or get
                    // nothing.
                    Log.e("ScoreBoardViewModel", String.valueOf(error.getMessage()));
                    getLoading().setValue(false);
                });
    }
}
