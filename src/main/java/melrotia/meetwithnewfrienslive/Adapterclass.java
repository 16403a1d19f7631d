/*
 * Shows a list of app entries, each row with a name and an icon, and opens an app's store details
 * page when its row is tapped. RecyclerView calls onCreateViewHolder to inflate a row and cache
 * its views in ViewHolderStatus. It then calls onBindViewHolder to fill those views from the list
 * entry at a given position, and getItemCount limits positions to the list size. The constructor
 * keeps a reference to the caller's list rather than copying it.
 */
package melrotia.meetwithnewfrienslive;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Adapterclass extends RecyclerView.Adapter<Adapterclass.ViewHolderStatus> {
    /**
     * Starts as an empty list, so an adapter made with the no-arg constructor reports zero items
     * instead of failing on a null list.
     */
    ArrayList<FileModelChat> appModelApps = new ArrayList<>();
    private Context context;

    public Adapterclass(Context context, ArrayList<FileModelChat> appModelApps) {
        this.context = context;
        this.appModelApps = appModelApps;
    }

    @Override
    public void onBindViewHolder(final ViewHolderStatus holder, final int position) {

        holder.nameText.setText(appModelApps.get(position).getStrName());
        holder.nameText.setSelected(true);
        // Glide loads the icon off the main thread and sets it into the row's image view, tying
        // the request to this adapter's context.
        Glide.with(context).load(appModelApps.get(position).getStrIcon()).into(holder.iconImage);

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name is read from the list when the row is tapped, not when it is
                // bound.
                String appPackageName =appModelApps.get(position).getStrPackage();
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="+appPackageName)));
            }
        });
    }
    public class ViewHolderStatus extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView iconImage;
        RelativeLayout relativeLayout;
        LinearLayout linearLayout;

        public ViewHolderStatus(View view) {
            super(view);
            nameText = view.findViewById(R.id.txtname);
            iconImage = view.findViewById(R.id.imglogo);
            linearLayout= view.findViewById(R.id.lin1);
            relativeLayout= view.findViewById(R.id.relate);
        }
    }

    /**
     * Leaves context null and the list empty, so getItemCount is 0 and onBindViewHolder is never
     * reached.
     */
    public Adapterclass() {
    }

    @Override
    public int getItemCount() {
        return appModelApps.size();
    }

    @Override
    public ViewHolderStatus onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the row's layout params resolve.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_add_local, viewGroup, false);

        return new ViewHolderStatus(view);
    }
}
