/*
 * Feeds a RecyclerView list of reports, inflating one row per holder. Each bind stores the report
 * on its holder, so tapping the row hands that report to an optional listener. The listener can be
 * set or replaced at any time, because rows read it on each click and need no rebind.
 */
package com.bellato.cinemarkapp.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellato.cinemarkapp.R;
import com.bellato.cinemarkapp.domain.Report;
import com.bellato.cinemarkapp.ui.views.TextView;

import java.util.List;

public class ReportsAdapter extends RecyclerView.Adapter<ReportsAdapter.ReportViewHolder> {

    /**
     * Kept by reference: item count and binding read it live, so changes show only after the
     * caller notifies the adapter.
     */
    private List<Report> reports;
    private OnItemClickListener onItemClickListener;


    public ReportsAdapter(List<Report> reports) {
        this.reports = reports;
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View view = inflater.inflate(R.layout.item_list_report, parent, false);

        ReportViewHolder reportViewHolder = new ReportViewHolder(view);
        return reportViewHolder;
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        holder.bind(reports.get(position), position);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    class ReportViewHolder extends RecyclerView.ViewHolder {

        Report report;

        @BindView(R.id.lab_city_theater)
        TextView labCityTheater;

        @BindView(R.id.lab_category)
        TextView labCategory;

        @BindView(R.id.lab_date)
        TextView labDate;

        ReportViewHolder(View itemView) {
            super(itemView);
            // Must run before any bind call, since it fills the three label fields.
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, taps are ignored.
                    if(onItemClickListener != null){
                        onItemClickListener.onReportClick(report);
                    }
                }
            });
        }

        public void bind(Report report, final int position) {
            // Stored so that the click listener, created once per holder, reports whichever item
            // the recycled holder currently shows.
            this.report = report;
            labCityTheater.setText("Floresta - Bogotá");
            labCategory.setText("Servicio");
            labDate.setText("Jueves 3 de agosto 2:40 pm");
        }
    }

    /**
     * Passing null turns row clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onReportClick(Report report);
    }
}
