/*
 * Loads the profile page, reads the student's details from fixed CSS paths into a StudentDto,
 * stores it in the Firestore users collection, and publishes it via LiveData with a loading flag.
 * The parsed code is also written to the shared Constant.studentCode. The award, schedule and
 * grade view models put that value in their request URLs, so they depend on this load finishing
 * first. The profile URL itself carries no code. Parsing runs in a try block whose finally clears
 * loading, so a layout change that breaks a selector ends loading without publishing a student.
 */
package work.tamnt.data.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.firestore.FirebaseFirestore;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import work.tamnt.appoly.R;
import work.tamnt.constant.Constant;
import work.tamnt.dto.StudentDto;
import work.tamnt.utils.VolleyUtils;

public class StudentViewModel extends AndroidViewModel {
    /**
     * getApplication() is already set here, since initializers run after the super constructor
     * call.
     */
    private Context context = getApplication().getApplicationContext();
    private VolleyUtils volleyUtils = new VolleyUtils(context);
    /**
     * FirebaseFirestore.getInstance() returns the default app's shared instance, so this view
     * model does not own the connection.
     */
    private FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Holds a single StudentDto, not a list. It stays empty until a profile page parses
     * completely.
     */
    private MutableLiveData<StudentDto> student;
    private MutableLiveData<Boolean> loading;

    public StudentViewModel(@NonNull Application application) {
        super(application);
        getStudentInfo();
    }

    public MutableLiveData<StudentDto> getStudent() {
        if (student == null) {
            student = new MutableLiveData<>();
        }
        return student;
    }

    public MutableLiveData<Boolean> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;
    }

    /**
     * Called once from the constructor. Loading is set true before the request so observers can
     * show progress at once.
     */
    private void getStudentInfo() {
        getLoading().setValue(true);
        volleyUtils.stringGetRequest(
                context.getString(R.string.root_domain) + "students/index.php?router=profile", html -> {
                    try {
                        // Parsing html
                        Document document = Jsoup.parse(html);
                        // Get information of student
                        String code = document.selectFirst("#main-wrapper > div.page-wrapper > div > div:nth-child(2) > div.col-lg-8.col-xlg-9.col-md-7 > div > div > div > div > div.card-block > form > div > div:nth-child(4) > div:nth-child(2) > div > div > p").text().trim();
                        // The avatar is the img src attribute as the page writes it. It is not
                        // resolved to an absolute URL.
                        String avatar = document.selectFirst("#main-wrapper > div.page-wrapper > div > div:nth-child(2) > div.col-lg-4.col-xlg-3.col-md-5 > div > div:nth-child(1) > center > img").attr("src").trim();
                        String name = document.selectFirst("#main-wrapper > div.page-wrapper > div > div:nth-child(2) > div.col-lg-4.col-xlg-3.col-md-5 > div > div:nth-child(1) > center > h4").text().trim();
                        String gender = document.selectFirst("#main-wrapper > div.page-wrapper > div > div:nth-child(2) > div.col-lg-8.col-xlg-9.col-md-7 > div > div > div > div > div.card-block > form > div > div:nth-child(5) > div:nth-child(1) > div > div > p").text().trim();
                        String email = document.selectFirst("#main-wrapper > div.page-wrapper > div > div:nth-child(2) > div.col-lg-4.col-xlg-3.col-md-5 > div > div:nth-child(3) > h6:nth-child(2)").text().trim();
                        String phone = document.selectFirst("#main-wrapper > div.page-wrapper > div > div:nth-child(2) > div.col-lg-4.col-xlg-3.col-md-5 > div > div:nth-child(3) > h6:nth-child(4)").text().trim();
                        String address = document.selectFirst("#main-wrapper > div.page-wrapper > div > div:nth-child(2) > div.col-lg-4.col-xlg-3.col-md-5 > div > div:nth-child(3) > h6:nth-child(6)").text().trim();
                        String identityCard = document.selectFirst("#main-wrapper > div.page-wrapper > div > div:nth-child(2) > div.col-lg-8.col-xlg-9.col-md-7 > div > div > div > div > div.card-block > form > div > div:nth-child(6) > div:nth-child(1) > div > div > p").text().trim();
                        // Issue date and place come from the two columns of form row 7. Rows 10 to
                        // 13 give course, major, admission date and training system, status, and
                        // semester.
                        String dateOfIssuance = document.selectFirst("#main-wrapper > div > div > div:nth-child(2) > div.col-lg-8.col-xlg-9.col-md-7 > div > div > div > div > div.card-block > form > div > div:nth-child(7) > div:nth-child(1) > div > div > p").text().trim();
                        String placeOfIssuance = document.selectFirst("#main-wrapper > div > div > div:nth-child(2) > div.col-lg-8.col-xlg-9.col-md-7 > div > div > div > div > div.card-block > form > div > div:nth-child(7) > div:nth-child(2) > div > div > p").text().trim();
                        String course = document.selectFirst("#main-wrapper > div > div > div:nth-child(2) > div.col-lg-8.col-xlg-9.col-md-7 > div > div > div > div > div.card-block > form > div > div:nth-child(10) > div:nth-child(1) > div > div > p").text().trim();
                        String specialized = document.selectFirst("#main-wrapper > div > div > div:nth-child(2) > div.col-lg-8.col-xlg-9.col-md-7 > div > div > div > div > div.card-block > form > div > div:nth-child(11) > div:nth-child(1) > div > div > p").text().trim();
                        String dayAdmission = document.selectFirst("#main-wrapper > div > div > div:nth-child(2) > div.col-lg-8.col-xlg-9.col-md-7 > div > div > div > div > div.card-block > form > div > div:nth-child(12) > div:nth-child(1) > div > div > p").text().trim();
                        String trainingSystem = document.selectFirst("#main-wrapper > div > div > div:nth-child(2) > div.col-lg-8.col-xlg-9.col-md-7 > div > div > div > div > div.card-block > form > div > div:nth-child(12) > div:nth-child(2) > div > div > p").text().trim();
                        // Status is read from a span inside the paragraph, not from the
                        // paragraph's own text.
                        String status = document.selectFirst("#main-wrapper > div > div > div:nth-child(2) > div.col-lg-8.col-xlg-9.col-md-7 > div > div > div > div > div.card-block > form > div > div:nth-child(13) > div:nth-child(1) > div > div > p > span").text().trim();
                        String semester = document.selectFirst("#main-wrapper > div > div > div:nth-child(2) > div.col-lg-8.col-xlg-9.col-md-7 > div > div > div > div > div.card-block > form > div > div:nth-child(13) > div:nth-child(2) > div > div > p").text().trim();
                        StudentDto studentDto = new StudentDto();
                        studentDto.setCode(code);
                        // Assigned before the Firestore write, because the write uses it as the
                        // document id. The other view models read it only when they build their
                        // URLs, so instances created earlier keep whatever value they read.
                        Constant.studentCode = code;
                        studentDto.setAvatar(avatar);
                        studentDto.setName(name);
                        studentDto.setGender(gender);
                        studentDto.setEmail(email);
                        studentDto.setPhone(phone);
                        studentDto.setAddress(address);
                        studentDto.setIdentityCard(identityCard);
                        studentDto.setDateOfIssuance(dateOfIssuance);
                        studentDto.setPlaceOfIssuance(placeOfIssuance);
                        studentDto.setCourse(course);
                        studentDto.setSpecialized(specialized);
                        studentDto.setDayAdmission(dayAdmission);
                        studentDto.setTrainingSystem(trainingSystem);
                        studentDto.setStatus(status);
                        studentDto.setSemester(semester);
                        // set replaces any document with this id in users, so a repeat load
                        // overwrites the student's document rather than adding another. The
                        // write's result is not awaited, and the student is published here whether
                        // or not the write later succeeds.
                        db.collection("users").document(Constant.studentCode).set(studentDto); // Save current user to firestore
                        // Reached only after every field has parsed, so observers see a complete
                        // DTO or nothing new.
                        getStudent().setValue(studentDto);
                    } catch (Exception e) {
                        // Any exception from parsing, the Firestore call or setValue lands here
                        // and is only logged. student keeps its previous value.
                        Log.e("StudentViewModel", String.valueOf(e.getMessage()));
                    } finally {
                        // finally clears loading on both success and failure, so the flag does not
                        // stay true once a response has arrived.
                        getLoading().setValue(false);
                    }
                },
                error -> {
                    // Network or server errors skip parsing entirely, leaving
                    // Constant.studentCode, Firestore and student unchanged.
                    Log.e("StudentViewModel", String.valueOf(error.getMessage()));
                    getLoading().setValue(false);
                });

    }
}
