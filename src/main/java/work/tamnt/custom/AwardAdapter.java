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
import work.tamnt.dto.AwardDto;

/**
 * Binds each AwardDto to one row of custom_recycler_award.
 */
public class AwardAdapter extends RecyclerView.Adapter<AwardAdapter.ViewHolder> {
    // Context
    private Context context;

    // Danh sách thành tích học tập
    private List<AwardDto> awardDtos;

    // Đối tượng tạo layout
    private LayoutInflater mLayoutInflater;

    // Khởi tạo contructor
    public AwardAdapter(Context context, List<AwardDto> awardDtos) {
        this.context = context;
        // Keeps the caller's list itself rather than a copy, so changes made to it appear only
        // after the caller notifies this adapter.
        this.awardDtos = awardDtos;

        // Khởi tạo một LayoutInflater từ context của ứng dụng và gắn vào biến mLayoutInflater
        mLayoutInflater = LayoutInflater.from(context);
    }

    // Trả về viewHolder khi được khởi tạo
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Tạo một View từ layout XML trong thư mục res/layout
        View view = mLayoutInflater.inflate(R.layout.custom_recycler_award, parent, false);

        // Trả về đối tượng ViewHolder mới được tạo
        return new ViewHolder(view);
    }

    // Được gọi mỗi khi item được tạo ra và cập nhật giá trị vào item
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Lấy thành phần thứ position
        AwardDto awardDto = awardDtos.get(position);

        // Gán dữ liệu vào RecyclerView
        holder.txtSemester.setText(awardDto.getSemester());
        holder.txtDate.setText(awardDto.getDate());
        holder.txtDescription.setText(awardDto.getDescription());
    }

    // Trả về số lượng phần tử trong danh sách dữ liệu
    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list throws here.
        return awardDtos.size();
    }

    // Lớp ViewHolder dùng lưu giữ tham chiếu đến các thành phần giao diện trong item
    public class ViewHolder extends RecyclerView.ViewHolder {
        // Các thành phần trong RecyclerView
        TextView txtSemester;
        TextView txtDate;
        TextView txtDescription;

        /**
         * Views are looked up once per inflated row, so binding does not search the view tree
         * again.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Gán id cho các thành phần
            txtSemester = itemView.findViewById(R.id.txtSemester);
            // These ids must exist in custom_recycler_award; otherwise findViewById returns null
            // and binding throws.
            txtDate = itemView.findViewById(R.id.txtDate);
            txtDescription = itemView.findViewById(R.id.txtDescription);
        }
    }
}
