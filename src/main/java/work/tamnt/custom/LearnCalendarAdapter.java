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
import work.tamnt.dto.LearnCalendarDto;

/**
 * Binds each LearnCalendarDto to one row of custom_recycler_learn_calendar, filling five text
 * fields.
 */
public class LearnCalendarAdapter extends RecyclerView.Adapter<LearnCalendarAdapter.ViewHolder> {
    // Context
    private Context context;

    // Danh sách thông tin lịch học
    private List<LearnCalendarDto> learnCalendarDtos;

    // Đối tượng tạo layout
    private LayoutInflater mLayoutInflater;

    // Khởi tạo contructor
    public LearnCalendarAdapter(Context context, List<LearnCalendarDto> learnCalendarDtos) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so changes made to it appear only
        // after the caller notifies this adapter.
        this.learnCalendarDtos = learnCalendarDtos;

        // Khởi tạo một LayoutInflater từ context của ứng dụng và gắn vào biến mLayoutInflater
        mLayoutInflater = LayoutInflater.from(context);
    }

    // Trả về viewHolder khi được khởi tạo
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Tạo một View từ layout XML trong thư mục res/layout
        View view = mLayoutInflater.inflate(R.layout.custom_recycler_learn_calendar, parent, false);

        // Trả về đối tượng ViewHolder mới được tạo
        return new ViewHolder(view);
    }

    // Được gọi mỗi khi item được tạo ra và cập nhật giá trị vào item
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Lấy thành phần thứ position
        LearnCalendarDto learnCalendarDto = learnCalendarDtos.get(position);

        // Gán dữ liệu vào RecyclerView
        holder.txtDateTime.setText(learnCalendarDto.getDateTime());
        holder.txtRoom.setText(learnCalendarDto.getRoom());
        holder.txtSubjects.setText(learnCalendarDto.getSubjects());
        holder.txtClassName.setText(learnCalendarDto.getClassName());
        holder.txtTeacher.setText(learnCalendarDto.getTeacher());
    }

    // Trả về số lượng phần tử trong danh sách dữ liệu
    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list throws here.
        return learnCalendarDtos.size();
    }

    // Lớp ViewHolder dùng lưu giữ tham chiếu đến các thành phần giao diện trong item
    public class ViewHolder extends RecyclerView.ViewHolder {
        // Các thành phần trong RecyclerView
        TextView txtDateTime;
        TextView txtRoom;
        TextView txtSubjects;
        TextView txtClassName;
        TextView txtTeacher;

        /**
         * Views are looked up once per inflated row, so binding does not search the view tree
         * again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Gán id cho các thành phần
            txtDateTime = itemView.findViewById(R.id.txtDateTime);
            // Every id must exist in custom_recycler_learn_calendar; otherwise findViewById
            // returns null and the matching setText call throws.
            txtRoom = itemView.findViewById(R.id.txtRoom);
            txtSubjects = itemView.findViewById(R.id.txtSubjects);
            txtClassName = itemView.findViewById(R.id.txtClassName);
            txtTeacher = itemView.findViewById(R.id.txtTeacher);
        }
    }
}
