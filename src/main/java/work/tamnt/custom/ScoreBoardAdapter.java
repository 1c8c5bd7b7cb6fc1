package work.tamnt.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import work.tamnt.appoly.R;
import work.tamnt.dto.ScoreDto;

/**
 * Binds each ScoreDto to one row and colours its status text.
 */
public class ScoreBoardAdapter extends RecyclerView.Adapter<ScoreBoardAdapter.ViewHolder> {
    // Context
    private Context context;

    // Danh sách kết quả học tập
    private List<ScoreDto> scoreDtos;

    // Đối tượng tạo layout
    private LayoutInflater mLayoutInflater;

    // Khởi tạo contructor
    public ScoreBoardAdapter(Context context, List<ScoreDto> scoreDtos) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so changes made to it appear only
        // after the caller notifies this adapter.
        this.scoreDtos = scoreDtos;

        // Khởi tạo một LayoutInflater từ context của ứng dụng và gắn vào biến mLayoutInflater
        mLayoutInflater = LayoutInflater.from(context);
    }

    // Trả về viewHolder khi được khởi tạo
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Tạo một View từ layout XML trong thư mục res/layout
        View view = mLayoutInflater.inflate(R.layout.custom_recycler_score_board, parent, false);

        // Trả về đối tượng ViewHolder mới được tạo
        return new ViewHolder(view);
    }

    // Được gọi mỗi khi item được tạo ra và cập nhật giá trị vào item
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Lấy thành phần thứ position
        ScoreDto scoreDto = scoreDtos.get(position);

        // Gán dữ liệu vào RecyclerView
        holder.txtSemesterName.setText(scoreDto.getSemesterName());
        holder.txtSubjects.setText(scoreDto.getSubjects());
        holder.txtScore.setText(scoreDto.getScore());
        // The status is compared with R.string.pass using case-sensitive equals, which turns it
        // green (#00FF00); any other text turns red (#FF0000), and a null status throws.
        holder.txtStatus.setText(scoreDto.getStatus());

        // Đổi màu chữ trạng thái là xanh nếu pass và ngược lại
        holder.txtStatus.setTextColor(scoreDto.getStatus().equals(context.getString(R.string.pass)) ? Color.parseColor("#00FF00") : Color.parseColor("#FF0000"));
    }

    // Trả về số lượng phần tử trong danh sách dữ liệu
    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list throws here.
        return scoreDtos.size();
    }

    // Lớp ViewHolder dùng lưu giữ tham chiếu đến các thành phần giao diện trong item
    public class ViewHolder extends RecyclerView.ViewHolder {
        // Các thành phần trong RecyclerView
        TextView txtSemesterName;
        TextView txtSubjects;
        TextView txtScore;
        TextView txtStatus;

        /**
         * Views are looked up once per inflated row, so binding does not search the view tree
         * again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Gán id cho các thành phần
            txtSemesterName = itemView.findViewById(R.id.txtSemesterName);
            txtSubjects = itemView.findViewById(R.id.txtSubjects);
            txtScore = itemView.findViewById(R.id.txtScore);
            txtStatus = itemView.findViewById(R.id.txtStatus);
        }
    }
}
