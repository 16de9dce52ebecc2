package welrivel.common;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import welrivel.common.utils.MyTimeUtils;

import java.util.ArrayList;

/**
 * Shows Song rows. It keeps the caller's list itself, not a copy, so removeAt also removes the
 * item from that list.
 */
public class Adapter_SongModel extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //region Global Variables
    private ArrayList<Song> songs;
    private Activity activity;
    private Handler handler = new Handler();
    //endregion

    //region Constructor
    public Adapter_SongModel(Activity activity, ArrayList<Song> songs) {

        this.activity = activity;
        this.songs = songs;
    }

    //endregion

    //region Update List
    public void updateList(ArrayList<Song> songs) {
        // Replaces the list and rebinds every row. A null list makes getItemCount throw.
        this.songs = songs;
        notifyDataSetChanged();
    }
    //endregion

    //region On Create View Holder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_song, parent, false);
        return new ViewHolder(v);
    }

    //endregion

    //region On Bind View Holder
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {

            Song song = getItem(position);
            ViewHolder viewHolder = (ViewHolder) holder;

            viewHolder.song_LBL_time.setText(MyTimeUtils.getDateWithTime(song.getUpdateTime()));
            viewHolder.song_LBL_content.setText(song.getContent());
            viewHolder.song_LBL_title.setText(song.getTitle());
        }
    }
    //endregion

    //region Item Count
    @Override
    public int getItemCount() {
        return songs.size();
    }

    //endregion

    //region OnItemClickListener
    public interface OnItemClickListener {
        void onItemClick(View view, int position, Song v);
    }

    //endregion

    //region Get Item By position
    private Song getItem(int position) {
        return songs.get(position);
    }

    //endregion

    //region Remove item from list
    public void removeAt(int position) {
        // The shared list shrinks first, so the notify calls below already see the new size.
        songs.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from position onward, since each moved up by one.
        notifyItemRangeChanged(position, songs.size());
    }

    // endregion

    //region Setter Of Listener
    private OnItemClickListener mItemClickListener;

    /**
     * Must be set before any row can be clicked, because the row click handler calls the listener
     * without a null check.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {

        this.mItemClickListener = mItemClickListener;
    }
    //endregion

    //region View Holder Class
    public class ViewHolder extends RecyclerView.ViewHolder {

        //region Variables
        private TextView song_LBL_title;
        private TextView song_LBL_content;
        private TextView song_LBL_time;
        //endregion

        //region Constructor
        public ViewHolder(final View itemView) {
            super(itemView);

            song_LBL_title = itemView.findViewById(R.id.song_LBL_title);
            song_LBL_content = itemView.findViewById(R.id.song_LBL_content);
            song_LBL_time = itemView.findViewById(R.id.song_LBL_time);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The position is read at click time, not bind time, so it follows later
                    // removals. The Song passed is looked up from the current list. A row whose
                    // removal or update is still pending has no position and opens nothing.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION)
                        mItemClickListener.onItemClick(itemView, getAdapterPosition(), getItem(getAdapterPosition()));
                }
            });
        }
        //endregion
    }
    //endregion

}
