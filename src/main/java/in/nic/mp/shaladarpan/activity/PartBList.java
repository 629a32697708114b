/*
 * Shows the logged-in user's inspections whose part B has not been filled, so it can be completed.
 * onCreate reads the "CrudBy" user id, asks Database for those inspections and binds them to
 * InspectionPartBAdapter. Tapping a row opens the part B screen. The list is loaded only in
 * onCreate, so it is not refreshed when the user returns to this screen.
 */
package in.nic.mp.shaladarpan.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import in.nic.mp.shaladarpan.R;
import in.nic.mp.shaladarpan.adapters.InspectionPartBAdapter;
import in.nic.mp.shaladarpan.database.Database;
import in.nic.mp.shaladarpan.model.SchoolInspectionModel;

import java.util.List;

public class PartBList extends BaseActivity {
    RecyclerView rvMyInspection;
    SharedPreferences sharedpreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_blist);
        //-----------Toolbar customization---------
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        Button btLogin = toolbar.findViewById(R.id.btnLogin);
        btLogin.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        tvTitle.setText(setVersion());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sets sharedpreferences and rvMyInspection, which the following lines use; calling it
        // later would leave them null.
        initializer();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMyInspection.setLayoutManager(layoutManager);

        // Falls back to an empty string when no login has been stored.
        String userId = sharedpreferences.getString("CrudBy", "");
        Database database = new Database(PartBList.this);
        List<SchoolInspectionModel> schoolDetailsModelList = database.getSchoolWherePartBIsNotFilled(userId);
        // An empty result shows the Hindi toast and leaves the RecyclerView without an adapter.
        if (schoolDetailsModelList.size() == 0) {
            Toast.makeText(this, "इंस्पेक्शन नही मिला", Toast.LENGTH_LONG).show();
        } else {
            InspectionPartBAdapter adapter = new InspectionPartBAdapter(this, schoolDetailsModelList);
            rvMyInspection.setAdapter(adapter);
        }
    }

    public void initializer() {
        sharedpreferences = getSharedPreferences("LoginPreference", MODE_PRIVATE);
        rvMyInspection = findViewById(R.id.rvMyInspection);
    }
}
