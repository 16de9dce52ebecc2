/*
 * Shows one song, passed in as JSON, on a full-screen card and shares a snapshot of that card as a
 * JPEG. The screen switches between two states: the row of app buttons, put out by
 * showShareContent, and the floating buttons, put back by hideShareContent. Each show or share
 * posts a delayed runnable that returns to the floating buttons after 2200 ms. Tapping an app
 * button hides the row, captures share_LAY_root into a bitmap, writes it to the cache directory
 * and passes a content URI for it to the chosen app through an intent. The speak button reads the
 * title and text aloud, and leaving the screen stops speech.
 */
package welrivel.common.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import welrivel.common.R;
import welrivel.common.SHARED_APP;
import welrivel.common.Song;
import welrivel.common.utils.MySignalV2;
import welrivel.common.utils.MyTextToSpeechV4;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Activity_Share extends AppCompatActivity {

    /**
     * getPackageName() is appended to this to form the store page of this app, which is added to
     * the text that onClickWhatsApp and sendMail send.
     */
    public static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=";
    /**
     * Delay in milliseconds between posting shareButtonRemoveRunnable and the row of app buttons
     * giving way to the floating buttons.
     */
    private static final int TIME_TO_DISABLE_SHARE_BUTTONS = 2200;

    private FloatingActionButton share_FAB_share;
    private FloatingActionButton share_FAB_speak;

    private ImageButton share_BTN_whatsapp;
    private ImageButton share_BTN_facebook;
    private ImageButton share_BTN_twitter;
    private ImageButton share_BTN_mail;
    private ImageButton share_BTN_instagram;

    private RelativeLayout share_LAY_root;

    private TextView share_LBL_songTitle;
    private TextView share_LBL_songContent;

    private ImageView share_IMG_background;

    private ImageView share_IMG_corner1;
    private ImageView share_IMG_corner2;
    private ImageView share_IMG_corner3;
    private ImageView share_IMG_corner4;

    private View share_LAY_fabs;

    /**
     * Built with no Looper argument while the activity is constructed on the main thread, so the
     * runnable runs on that thread and may touch views.
     */
    private Handler shareButtonRemoveHandler = new Handler();
    private Runnable shareButtonRemoveRunnable = new Runnable() {
        @Override
        public void run() {
            hideShareContent();

            // Both showShareContent and shareContent post this runnable, so several posts can be
            // pending at once; removing them here makes the first one to fire the only one.
            // Example: the share button tapped at 0 ms posts for 2200 ms, and an app button tapped
            // at 1000 ms posts for 3200 ms; at 2200 ms the row hides and the 3200 ms post is
            // dropped.
            shareButtonRemoveHandler.removeCallbacks(this);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView. Together with the fullscreen
        // flag, this gives the card the whole screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_share);

        // findViews must run first, because initBackground and everything below use the fields it
        // fills.
        findViews();
        initBackground();

        // The caller puts the song under EXTRA_SONG as a JSON string in the form Gson reads.
        String song_json = getIntent().getStringExtra("EXTRA_SONG");
        Song song_temp = new Song();
        try {
            Gson gson = new Gson();
            song_temp = gson.fromJson(song_json, Song.class);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        final Song song = song_temp;

        share_LBL_songTitle.setText(song.getTitle());
        share_LBL_songContent.setText(song.getContent());
        // Lets links inside the song text respond to taps.
        share_LBL_songContent.setMovementMethod(LinkMovementMethod.getInstance());

        // The screen opens with the app buttons out; the runnable posted here swaps them for the
        // floating buttons after 2200 ms.
        showShareContent();
    }

    /**
     * Loads the four corner drawables through Glide and tints each with colorPrimaryDark. SRC_IN
     * keeps each image's shape and replaces its colours with the tint.
     */
    private void initBackground() {
        Glide.with(this).load(R.drawable.img_corner_1).into(share_IMG_corner1);
        Glide.with(this).load(R.drawable.img_corner_2).into(share_IMG_corner2);
        Glide.with(this).load(R.drawable.img_corner_3).into(share_IMG_corner3);
        Glide.with(this).load(R.drawable.img_corner_4).into(share_IMG_corner4);

        share_IMG_corner1.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        share_IMG_corner2.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        share_IMG_corner3.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
        share_IMG_corner4.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Reverses showShareContent step by step: disables and removes the five app buttons and shows
     * share_LAY_fabs, but posts nothing.
     */
    private void hideShareContent() {
        share_BTN_whatsapp.setEnabled(false);
        share_BTN_facebook.setEnabled(false);
        share_BTN_twitter.setEnabled(false);
        share_BTN_mail.setEnabled(false);
        share_BTN_instagram.setEnabled(false);

        share_BTN_whatsapp.setVisibility(View.GONE);
        share_BTN_facebook.setVisibility(View.GONE);
        share_BTN_twitter.setVisibility(View.GONE);
        share_BTN_mail.setVisibility(View.GONE);
        share_BTN_instagram.setVisibility(View.GONE);

        share_LAY_fabs.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the app buttons in place of share_LAY_fabs and schedules their removal. Called from
     * onCreate and from the share floating button.
     */
    private void showShareContent() {
        share_BTN_whatsapp.setEnabled(true);
        share_BTN_facebook.setEnabled(true);
        share_BTN_twitter.setEnabled(true);
        share_BTN_mail.setEnabled(true);
        share_BTN_instagram.setEnabled(true);

        share_BTN_whatsapp.setVisibility(View.VISIBLE);
        share_BTN_facebook.setVisibility(View.VISIBLE);
        share_BTN_twitter.setVisibility(View.VISIBLE);
        share_BTN_mail.setVisibility(View.VISIBLE);
        share_BTN_instagram.setVisibility(View.VISIBLE);

        share_LAY_fabs.setVisibility(View.GONE);
        // Each call adds one more pending post; shareButtonRemoveRunnable clears the rest once the
        // first one fires.
        shareButtonRemoveHandler.postDelayed(shareButtonRemoveRunnable, TIME_TO_DISABLE_SHARE_BUTTONS);
    }


    /**
     * Also wires all seven buttons to the single shareButtonListener. That field is set when the
     * activity object is constructed, before onCreate runs, so it is not null here.
     */
    private void findViews() {
        share_IMG_corner1 = findViewById(R.id.share_IMG_corner1);
        share_IMG_corner2 = findViewById(R.id.share_IMG_corner2);
        share_IMG_corner3 = findViewById(R.id.share_IMG_corner3);
        share_IMG_corner4 = findViewById(R.id.share_IMG_corner4);

        share_FAB_share = findViewById(R.id.share_FAB_share);
        share_FAB_speak = findViewById(R.id.share_FAB_speak);

        share_LAY_root = findViewById(R.id.share_LAY_root);
        share_LAY_fabs = findViewById(R.id.share_LAY_fabs);


        share_BTN_whatsapp = findViewById(R.id.share_BTN_whatsapp);
        share_BTN_facebook = findViewById(R.id.share_BTN_facebook);
        share_BTN_twitter = findViewById(R.id.share_BTN_twitter);
        share_BTN_mail = findViewById(R.id.share_BTN_mail);
        share_BTN_instagram = findViewById(R.id.share_BTN_instagram);

        share_LBL_songTitle = findViewById(R.id.share_LBL_songTitle);
        share_LBL_songContent = findViewById(R.id.share_LBL_songContent);
        share_IMG_background = findViewById(R.id.share_IMG_background);

        share_FAB_share.setOnClickListener(shareButtonListener);
        share_FAB_speak.setOnClickListener(shareButtonListener);

        share_BTN_whatsapp.setOnClickListener(shareButtonListener);
        share_BTN_facebook.setOnClickListener(shareButtonListener);
        share_BTN_twitter.setOnClickListener(shareButtonListener);
        share_BTN_mail.setOnClickListener(shareButtonListener);
        share_BTN_instagram.setOnClickListener(shareButtonListener);
    }

    /**
     * Speaks the title and content as one utterance, joined by a period and blank lines. The text
     * is taken from the labels as they now read, not from the Song object.
     */
    private void speakClicked() {
        MyTextToSpeechV4.getInstance().speak(share_LBL_songTitle.getText().toString()
                                                + ". \n\n\n " + share_LBL_songContent.getText().toString());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any utterance started by speakClicked once the screen is no longer visible.
        MyTextToSpeechV4.getInstance().stop();
    }


    /**
     * Routes taps by view id: the two floating buttons act on this screen, and each app button
     * calls shareContent with its SHARED_APP value.
     */
    View.OnClickListener shareButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Library resource ids are not constant, so no switch here
            int id = v.getId();
            if (id == R.id.share_FAB_share) {
                // The floating buttons call touched() here; the app buttons reach it inside
                // shareContent.
                MySignalV2.getInstance().touched();
                showShareContent();
            } else if (id == R.id.share_FAB_speak) {
                MySignalV2.getInstance().touched();
                speakClicked();
            } else if (id == R.id.share_BTN_whatsapp) {
                shareContent(SHARED_APP.WHATSSAPP);
            } else if (id == R.id.share_BTN_facebook) {
                shareContent(SHARED_APP.FACEBOOK);
            } else if (id == R.id.share_BTN_twitter) {
                shareContent(SHARED_APP.TWITTER);
            } else if (id == R.id.share_BTN_mail) {
                shareContent(SHARED_APP.MAIL);
            } else if (id == R.id.share_BTN_instagram) {
                shareContent(SHARED_APP.INSTAGRAM);
            }
        }
    };

    /**
     * Hides and disables the app buttons, posts the runnable that brings the floating buttons back
     * after 2200 ms, then snapshots share_LAY_root and passes the bitmap on. A ViewGroup draws
     * only its visible children, so hiding the buttons first leaves them out of the snapshot.
     */
    private void shareContent(SHARED_APP app) {
        MySignalV2.getInstance().touched();

        share_BTN_whatsapp.setVisibility(View.GONE);
        share_BTN_facebook.setVisibility(View.GONE);
        share_BTN_twitter.setVisibility(View.GONE);
        share_BTN_mail.setVisibility(View.GONE);
        share_BTN_instagram.setVisibility(View.GONE);

        share_BTN_whatsapp.setEnabled(false);
        share_BTN_facebook.setEnabled(false);
        share_BTN_twitter.setEnabled(false);
        share_BTN_mail.setEnabled(false);
        share_BTN_instagram.setEnabled(false);

        shareButtonRemoveHandler.postDelayed(shareButtonRemoveRunnable, TIME_TO_DISABLE_SHARE_BUTTONS);

        // getDrawingCache builds the bitmap only while the drawing cache is enabled, so it is
        // enabled first.
        share_LAY_root.setDrawingCacheEnabled(true);
        Bitmap bitmap = share_LAY_root.getDrawingCache();
        saveBitmap(bitmap, app);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to temp.jpg in the cache directory, replacing the
     * file from any earlier share, then chooses the sender for the app. If the write throws, the
     * error is logged under GREC and no share starts.
     */
    public void saveBitmap(Bitmap bitmap, SHARED_APP app) {
        String pictureImagePath = getCacheDir() + File.separator + "temp.jpg";
        File file = new File(pictureImagePath);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // onClickWhatsApp takes the File and the other senders take the path string; all of
            // them refer to the same temp.jpg.
            switch (app) {
                case WHATSSAPP:
                    onClickWhatsApp(file);
                    break;
                case MAIL:
                    sendMail(pictureImagePath);
                    break;
                case FACEBOOK:
                    sendFacebook(pictureImagePath);
                    break;
                case TWITTER:
                    sendTwitter(pictureImagePath);
                    break;
                case INSTAGRAM:
                    sendInstagram(pictureImagePath);
                    break;
            }

        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }

    public void onClickWhatsApp(File file) {

        // The authority is the package name plus a fixed suffix, and the same authority is built
        // in every sender. It must match a FileProvider that the app declares, with the cache
        // directory among its paths, or getUriForFile throws IllegalArgumentException.
        Uri photoURI = FileProvider.getUriForFile(this, getPackageName() +
                ".my.package.name.provider", file);

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // With the intent limited to one package, startActivity throws ActivityNotFoundException
        // when that app is missing, which the catch below turns into a toast.
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_attached_message) + "\n" + PLAY_STORE_LINK + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, photoURI);
        share.setType("image/jpeg");
        // Grants the receiving app read access to the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(share);
        } catch (ActivityNotFoundException ex) {
            MySignalV2.getInstance().showToast( "WhatsApp not Installed");
        }
    }

    /**
     * Offers every app that takes a JPEG send through a chooser. The subject is the song_writer
     * string, and the text is the same message and store link that onClickWhatsApp sends.
     */
    public void sendMail(String picturePath) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.song_writer));
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_attached_message) + "\n" + PLAY_STORE_LINK + getPackageName());
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                this,
                getPackageName() + ".my.package.name.provider", new File(picturePath)));
        startActivity(Intent.createChooser(intent, "Send mail..."));
    }

    /**
     * A launch intent exists only when the package is installed, so it serves as the install
     * check. If the app is installed it gets the image alone, with no text; if not, the market:
     * URI opens its store page.
     */
    private void sendFacebook(String pictureImagePath) {
        PackageManager pm = getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage("com.facebook.katana");
        if (intent != null) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);

            share.setPackage("com.facebook.katana");

            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".my.package.name.provider",
                    new File(pictureImagePath)));
            share.setType("image/jpeg");
            startActivity(share);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.facebook.katana"));
            startActivity(intent);
        }
    }

    /**
     * Same flow as sendFacebook for another package: the image alone when the app is installed,
     * its store page otherwise.
     */
    private void sendTwitter(String pictureImagePath) {
        PackageManager pm = getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage("com.twitter.android");
        if (intent != null) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setPackage("com.twitter.android");

            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".my.package.name.provider",
                    new File(pictureImagePath)));
            share.setType("image/jpeg");
            startActivity(share);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.twitter.android"));
            startActivity(intent);
        }
    }

    /**
     * Same flow as sendFacebook for another package: the image alone when the app is installed,
     * its store page otherwise.
     */
    private void sendInstagram(String pictureImagePath) {
        PackageManager pm = getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage("com.instagram.android");
        if (intent != null) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setPackage("com.instagram.android");

            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".my.package.name.provider",
                    new File(pictureImagePath)));
            share.setType("image/jpeg");
            startActivity(share);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=com.instagram.android"));
            startActivity(intent);
        }
    }


}
