/*
 * Supplies the rows of PartBList. Each row shows the inspection's DISE code with the school name
 * looked up in Database, a 1-based number and an alternating card colour. A tap on the row or its
 * school text opens InspectionPartBActivity with that inspection's DISE code and inspection id.
 */
package in.nic.mp.shaladarpan.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.nic.mp.shaladarpan.R;
import in.nic.mp.shaladarpan.activity.InspectionPartBActivity;
import in.nic.mp.shaladarpan.activity.PartBList;
import in.nic.mp.shaladarpan.database.Database;
import in.nic.mp.shaladarpan.model.SchoolDetailsModel;
import in.nic.mp.shaladarpan.model.SchoolInspectionModel;

import java.util.List;

public class InspectionPartBAdapter extends RecyclerView.Adapter<InspectionPartBAdapter.MyViewHolder> {
    List<SchoolInspectionModel> inspectionModelList;
    Context context;

    /**
     * Accepts only a PartBList and keeps it as the context for database lookups and for starting
     * the part B screen.
     */
    public InspectionPartBAdapter(PartBList context, List<SchoolInspectionModel> inspectionModelList) {

        this.inspectionModelList = inspectionModelList;
        this.context = context;


    }

    @Override
    public InspectionPartBAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inspection_part_b_adapter, parent, false);
        return new InspectionPartBAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(InspectionPartBAdapter.MyViewHolder holder, final int position) {
        SchoolInspectionModel schoolInspectionModel = inspectionModelList.get(position);
        // A new Database and a lookup by DISE code run on every bind, so each scroll onto a row
        // repeats the query.
        Database database = new Database(context);
        SchoolDetailsModel schoolDetailsModel = database.getDetailsFromDiseCode(String.valueOf(schoolInspectionModel.getDiseCode()));
        String newString = "DISE Code :" + schoolInspectionModel.getDiseCode() + "\nSchool Name :" + schoolDetailsModel.getSchool();
        holder.tvInspectedSchool.setText(newString);

        // Even positions (0, 2, ...) take the first colour and odd ones the second. Both branches
        // set a colour because recycled holders keep the previous one.
        if (position % 2 == 0) {
            holder.cvItem.setCardBackgroundColor(Color.parseColor("#FFEFDABE"));
        } else {
            holder.cvItem.setCardBackgroundColor(Color.parseColor("#FFFCFAFA"));
        }

        // Positions start at 0, so the first row is labelled "1".
        holder.tvNumber.setText("" + (position + 1));
    }

    @Override
    public int getItemCount() {
        return inspectionModelList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvInspectedSchool, tvNumber;
        CardView cvItem;

        private MyViewHolder(View view) {
            super(view);
            // Both the whole item and the school text register this listener, so tapping either
            // opens the same screen.
            view.setOnClickListener(this);
            tvInspectedSchool = view.findViewById(R.id.tvInspectedSchool);
            tvInspectedSchool.setOnClickListener(this);
            tvNumber = view.findViewById(R.id.tvNumber);
            cvItem = view.findViewById(R.id.cvItem);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            Intent intent=new Intent(context,InspectionPartBActivity.class);
            // The DISE code is passed as a string made by concatenation, while the inspection id
            // keeps its own type.
            intent.putExtra("DiseCode",""+inspectionModelList.get(position).getDiseCode());
            intent.putExtra("InspectionId",inspectionModelList.get(position).getInspectionId());
            context.startActivity(intent);


        }
    }
}
