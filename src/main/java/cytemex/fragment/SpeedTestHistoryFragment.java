/*
 * Shows saved speed-test results as a list. Each onCreateView opens SpeedTestDatabase, reads all
 * records, and shows the no-history text when there are none. It then copies each record's date,
 * time, download, upload and ping into five parallel lists held as fragment fields. A
 * HistoryAdapter built for each view reads those lists by position and fills recycled row layouts
 * through a view holder. The order of the lists and their equal length define the rows.
 */
package cytemex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import java.util.ArrayList;
import java.util.List;

import cytemex.internet.SpeedTestDatabase;
import cytemex.internet.SpeedTestRecord;

public class SpeedTestHistoryFragment extends Fragment {

    // database reference
    private SpeedTestDatabase database;

    // views container
    private ListView historyList;

    // record
    private int count = 0;

    /**
     * Scratch values for the fill loop. After the loop they hold the last record's fields and are
     * not read again.
     */
    private String currentDate;
    private String currentTime;
    private String currentDownload;
    private String currentUpload;
    private String currentPing;

    // data
    private ArrayList<String> dates = new ArrayList<>();
    private ArrayList<String> times = new ArrayList<>();
    private ArrayList<String> downloads = new ArrayList<>();
    private ArrayList<String> uploads = new ArrayList<>();
    private ArrayList<String> pings = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history, container, false);

        historyList = view.findViewById(R.id.placelist);

        // load database
        this.database = new SpeedTestDatabase(getActivity());

        // get all existing records
        List<SpeedTestRecord> records = database.getAllRecords();
        // count is used only to choose whether the empty message shows below.
        count = records.size();

        // get reference to no history text
        TextView noHistoryText = view.findViewById(R.id.text_no_history);

        // With zero records, the message shows and the list still gets an adapter, which reports
        // zero rows.
        if (count == 0) {
            // show the not history text message
            noHistoryText.setVisibility(View.VISIBLE);

        } else {
            // hide the not history text message
            noHistoryText.setVisibility(View.GONE);
        }


        // Fills five parallel lists in record order; index i in each list belongs to the same
        // record. They are emptied first, as a kept fragment makes its view again.
        dates.clear();
        times.clear();
        downloads.clear();
        uploads.clear();
        pings.clear();
        // Records are appended in the order getAllRecords returns them, and that order becomes the
        // row order.
        for (SpeedTestRecord rc : records) {
            currentDate = rc.getDate();
            currentTime = rc.getTime();
            currentDownload = rc.getDownload();
            currentUpload = rc.getUpload();
            currentPing = rc.getPing();


            dates.add(currentDate);
            times.add(currentTime);
            downloads.add(currentDownload);
            uploads.add(currentUpload);
            pings.add(currentPing);
        }

        // set the items to list
        HistoryAdapter historyAdapter = new HistoryAdapter(getActivity());
        // The adapter keeps no copy of the data; it reads the fragment's lists on every call.
        historyList.setAdapter(historyAdapter);

        return view;
    }

    // ListView Adapter
    public class HistoryAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public HistoryAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }


        /**
         * The adapter exposes no item objects: getItem gives null and getItemId gives 0, so rows
         * are filled only through getView.
         */
        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public int getCount() {
            // The row count follows dates alone. The other four lists have the same length because
            // the fill loop adds to all five together.
            return dates.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            HistoryViewHolder holder;

            // A new row is inflated and its five TextViews are found once, then cached in a holder
            // on the view's tag. A recycled row gets its holder back from that tag.
            if (convertView == null) {
                // first time load
                // inflate xml to view
                convertView = inflater.inflate(R.layout.list_history, null);
                holder = new HistoryViewHolder();

                // get view references
                holder.dateView = convertView.findViewById(R.id.textDate);
                holder.timeView = convertView.findViewById(R.id.textTime);
                holder.downloadView = convertView.findViewById(R.id.textDl);
                holder.uploadView = convertView.findViewById(R.id.textUl);
                holder.pingView = convertView.findViewById(R.id.textPing);

                convertView.setTag(holder);

            } else {
                // render from recycle view
                holder = (HistoryViewHolder) convertView.getTag();
            }

            // set data to views
            holder.dateView.setText(dates.get(position));
            holder.timeView.setText(times.get(position));
            holder.downloadView.setText(downloads.get(position));
            holder.uploadView.setText(uploads.get(position));
            holder.pingView.setText(pings.get(position));


            return convertView;
        }


        /**
         * Holds the five TextViews of one row so getView avoids repeated lookups.
         */
        class HistoryViewHolder {
            TextView dateView, timeView, downloadView, uploadView, pingView;

            public HistoryViewHolder() {
            }
        }
    }
}
