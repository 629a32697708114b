/*
 * Supplies the rows of MyInspection. Each row shows DISE code, school name, inspection date, a
 * 1-based number and an alternating colour. Rows with getSchoolOpen() of 1 hide the part B button,
 * and uploaded rows turn their buttons green and hide the upload button. The upload button calls
 * back into the hosting MyInspection activity. The part A and part B buttons open their editing
 * screens only while the inspection is not uploaded.
 */
package in.nic.mp.shaladarpan.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import in.nic.mp.shaladarpan.R;
import in.nic.mp.shaladarpan.activity.InspectionPartAActivity;
import in.nic.mp.shaladarpan.activity.InspectionPartBActivity;
import in.nic.mp.shaladarpan.activity.MyInspection;
import in.nic.mp.shaladarpan.database.Database;
import in.nic.mp.shaladarpan.model.SchoolDetailsModel;
import in.nic.mp.shaladarpan.model.SchoolInspectionModel;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MyInspectionAdapter extends RecyclerView.Adapter<MyInspectionAdapter.MyViewHolder> {
    /**
     * Same preference file name that the activities open for the login data.
     */
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    private List<SchoolInspectionModel> schoolDetailsModelList;
    private Context mContext;
    SharedPreferences sharedpreferences;

    public MyInspectionAdapter(Context context, List<SchoolInspectionModel> schoolDetailsModelList) {
        mContext = context;
        this.schoolDetailsModelList = schoolDetailsModelList;
        sharedpreferences = context.getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvDetails, tvItemNum;
        private TextView tvInspectA, tvInspectB;
        CardView cvItem;
        Button btUpload;

        private MyViewHolder(View view) {
            super(view);
            // The row itself is registered too, but onClick acts only on the three ids handled in
            // its switch.
            view.setOnClickListener(this);
            tvDetails = view.findViewById(R.id.tvDetails);
            tvItemNum = view.findViewById(R.id.tvItemNum);
            tvInspectA = view.findViewById(R.id.tvInspectA);
            tvInspectA.setOnClickListener(this);
            tvInspectB = view.findViewById(R.id.tvInspectB);
            tvInspectB.setOnClickListener(this);
            cvItem = view.findViewById(R.id.cvItem);
            btUpload = view.findViewById(R.id.btUpload);
            btUpload.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            int position = getAdapterPosition();
            switch (id) {
                // Casts the context to MyInspection, so this adapter must be hosted there; any
                // other context makes the cast throw ClassCastException.
                case R.id.btUpload:
                    ((MyInspection) mContext).uploadinspection(schoolDetailsModelList.get(position).getUserId(),
                            schoolDetailsModelList.get(position).getInspectionId(), String.valueOf(schoolDetailsModelList.get(position).getDiseCode()));
                    break;
                case R.id.tvInspectA:
                    // Uploaded inspections are locked: the tap is ignored and no editing screen
                    // opens.
                    if (!schoolDetailsModelList.get(position).isInspectUploaded()) {
                        String diseCode = String.valueOf(schoolDetailsModelList.get(position).getDiseCode());
                        String inspectionDate = schoolDetailsModelList.get(position).getDate();
                        Intent inspectionA = new Intent(mContext, InspectionPartAActivity.class);
                        inspectionA.putExtra("DiseCode", diseCode);
                        inspectionA.putExtra("InspectionDate", inspectionDate);
                        // Passes the row's getSchoolOpen() value under "SchoolStatus" together
                        // with the DISE code and raw stored date.
                        inspectionA.putExtra("SchoolStatus", schoolDetailsModelList.get(position).getSchoolOpen());
                        mContext.startActivity(inspectionA);
                    }
                    break;
                case R.id.tvInspectB:
                    // Same lock as part A; the button is also hidden by onBindViewHolder when
                    // getSchoolOpen() is 1.
                    if (!schoolDetailsModelList.get(position).isInspectUploaded()) {
                        String diseCode = String.valueOf(schoolDetailsModelList.get(position).getDiseCode());
                        Intent inspectionB = new Intent(mContext, InspectionPartBActivity.class);
                        inspectionB.putExtra("DiseCode", diseCode);
                        inspectionB.putExtra("InspectionId", schoolDetailsModelList.get(position).getInspectionId());
                        mContext.startActivity(inspectionB);
                    }
                    break;
            }
        }
    }

    public MyInspectionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_inspection_adapter_view, parent, false);
        return new MyViewHolder(itemView);
    }

    public void onBindViewHolder(MyInspectionAdapter.MyViewHolder holder, final int position) {
        SchoolInspectionModel schoolInspectionModel = schoolDetailsModelList.get(position);
        String date;
        Database database = new Database(mContext);
        // One database lookup per bind, to show the school name for the row's DISE code.
        SchoolDetailsModel schoolDetailsModel = database.getDetailsFromDiseCode(String.valueOf(schoolInspectionModel.getDiseCode()));
        try {
            // The stored date is read as seconds since the epoch and multiplied by 1000 for
            // milliseconds, e.g. "1500000000" becomes 1500000000000. A value that does not parse
            // as a long throws here, and the raw string is shown instead.
            date = convertTimestamp(Long.parseLong(schoolInspectionModel.getDate()) * 1000);
        } catch (Exception e) {
            date = schoolInspectionModel.getDate();
            e.printStackTrace();
        }
        String newString = "DISE Code :" + schoolInspectionModel.getDiseCode() + "\nSchool :" +
                schoolDetailsModel.getSchool() + "\nInspection Date :" + date + "\n";

        // Only the value 1 hides part B; any other value shows it. Both branches set visibility
        // because recycled holders keep their last state.
        if (schoolInspectionModel.getSchoolOpen() == 1) {
            holder.tvInspectB.setVisibility(View.GONE);
        } else {
            holder.tvInspectB.setVisibility(View.VISIBLE);
        }

        // Uploaded rows show green part A and part B buttons and lose the upload button; the others
        // show the layout's blue ones and the upload button.
        if (schoolInspectionModel.isInspectUploaded()) {
            holder.tvInspectA.setBackgroundColor(mContext.getResources().getColor(R.color.green));
            holder.tvInspectB.setBackgroundColor(mContext.getResources().getColor(R.color.green));
            holder.btUpload.setVisibility(View.GONE);
        } else {
            holder.tvInspectA.setBackgroundColor(Color.parseColor("#90CAF9"));
            holder.tvInspectB.setBackgroundColor(Color.parseColor("#90CAF9"));
            holder.btUpload.setVisibility(View.VISIBLE);
        }

        holder.tvDetails.setText(newString);
        // Position 0 is labelled "1".
        holder.tvItemNum.setText("" + (position + 1));
        // Even positions take the first card colour and odd ones the second, as in
        // InspectionPartBAdapter.
        if (position % 2 == 0) {
            holder.cvItem.setCardBackgroundColor(Color.parseColor("#FFEFDABE"));
        } else {
            holder.cvItem.setCardBackgroundColor(Color.parseColor("#FFFCFAFA"));
        }
    }

    @Override
    public int getItemCount() {
        return schoolDetailsModelList.size();
    }

    /**
     * Formats milliseconds as day-month-four-digit-year. The Calendar uses the device's default
     * time zone, so the day shown can differ from the one in UTC.
     */
    private String convertTimestamp(long timeStamp) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(timeStamp);
        String date = DateFormat.format("dd-MM-yyyy", cal).toString();
        return date;
    }
}
