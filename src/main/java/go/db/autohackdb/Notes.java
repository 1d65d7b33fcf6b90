/*
 * Shows the feedback posts stored for the selected car and lets the user read them or add one. The
 * encoded text comes from the dataNotes preference in MyPrefsFile; a fixed marker means no posts,
 * and anything else is split into post pieces. Post titles fill a ListView, and each piece is then
 * replaced by its body, so a tapped row's index reads the matching body. Row 0 is always an action
 * row: it opens AddNote unless twelve or more pieces mark the list full, in which case it shows a
 * toast. The window is marked secure, and back returns to CarInfo.
 */
package go.db.autohackdb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class Notes extends AppCompatActivity {
    String CarRow = "";
    String HomeSave = "", BrandSave = "", ModelsSave = "", urlSave = "", CarSave = "";
    String Position = "";
    String BrandSelectedSave = "";
    /**
     * Set while parsing and read by the click handler to choose between opening AddNote and
     * showing the full toast for row 0.
     */
    boolean notesFull;
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(this.getBaseContext(), CarInfo.class);
        startActivity(intent);
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_notes);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ImageView mImage = (ImageView) findViewById(R.id.imageView7);
            mImage.setImageDrawable(getResources().getDrawable(R.drawable.logoname));
        } else{
            ImageView mImage = (ImageView) findViewById(R.id.imageView7);
            mImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher_background));
            mImage.setVisibility(View.INVISIBLE);
        }


        final TextView txtTitle = (TextView) findViewById(R.id.txtNoteTitle);
        TextView txtNoteData = (TextView) findViewById(R.id.txtNoteData);
        txtNoteData.setGravity(Gravity.CENTER);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);


        //retrieving saved data
        String Data = sharedPreferences.getString("dataNotes", "");

        Log.i("urlSave ", urlSave);
        Log.i("HomeSave ", HomeSave);
        Log.i("BrandSave ", BrandSave);
        Log.i("ModelsSave ", ModelsSave);
        Log.i("CarSave ", CarSave);
        Log.i("Position ", Position);
        Log.i("Data from WEB Notes", Data);
        final ListView listNotes = (ListView) findViewById(R.id.listNotes);
        ArrayList<String> NotesList = new ArrayList<>();
        ArrayAdapter<String> adapter;

        // This exact string marks a model with no posts; only the add row is listed, and tapping
        // it opens AddNote.
        if(Data.equals("XpostSplitXNONE")){

            txtTitle.setText("No Feedback Posts");
            notesFull = false;
            Log.i("Notes Data", "No Notes for Model");
            NotesList.add("ADD NEW POST");

            adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_list_item_1, NotesList);
            Log.i("FLOW", "Display Adapter");
            // Here, you set the data in your ListView
            listNotes.setAdapter(adapter);

            listNotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TextView txtNoteContent = (TextView) findViewById(R.id.txtNoteData);
                    txtNoteContent.setGravity(Gravity.CENTER);
                    Log.i("Position Clicked", String.valueOf(position));

                    if(position == 0){
                        Intent newnoteIntent = new Intent(Notes.this.getBaseContext(), AddNote.class);
                        startActivity(newnoteIntent);
                    }
                }
            });
        } else{
            Log.i("Notes Data", "ELSE OPTION");
            String [] NotesSplit;
            // Piece 0 is the text before the first delimiter and is skipped; later pieces are
            // posts of the form title XsplitTX body, and a piece equal to NONE marks the end,
            // while split drops any trailing empty pieces.
            NotesSplit = Data.split("XpostSplitX");

            // Twelve or more pieces mark the list as full, so the first row becomes a notice
            // instead of the add row.
            if(NotesSplit.length < 12) {
                NotesList.add("ADD NEW POST");
                notesFull = false;
            }
            if(NotesSplit.length >= 12) {
                NotesList.add("POSTS ARE FULL");
                notesFull = true;
            }
            // The count leaves out the leading piece and the closing NONE;
            // hdrXpostSplitXT1XsplitTXB1XpostSplitXNONE splits into three pieces, giving 1 Post,
            // and a count of zero or less leaves the layout's title unchanged.
            int NotesCount = NotesSplit.length - 2;
            if(NotesCount == 1) {
                txtTitle.setText(NotesCount + " Post for this Model");
            }
            if(NotesCount >= 2) {
                txtTitle.setText(NotesCount + " Posts for this Model");
            }

            for(int i = 0; i < NotesSplit.length; i++){
                Log.i("FOR rP post Split", NotesSplit[i]);
            }

            String [] splitData;
            for(int i = 1; i < NotesSplit.length; i++){
                if(NotesSplit[i].equals("NONE")) {
                    // Setting i to the length ends the loop, so pieces after a NONE are not
                    // listed.
                    i = NotesSplit.length;
                }
                else {
                    Log.i("ELSE Data", NotesSplit[i]);
                    splitData = NotesSplit[i].split("XsplitTX");
                    Log.i("ELSE Data1", splitData[0]);
                    NotesList.add(splitData[0]);
                    Log.i("ELSE Data2", splitData[1]);
                    // Each piece is overwritten with its body so that list row i and NotesSplit[i]
                    // refer to the same post; each post piece needs an XsplitTX to have a second
                    // part.
                    NotesSplit[i] = splitData[1];
                    Log.i("ELSE Data2", NotesSplit[i]);
                }
            }

            Log.i("FLOW", "Adapter is Next");
            adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_list_item_1, NotesList);
            Log.i("FLOW", "Display Adapter");
            // Here, you set the data in your ListView
            listNotes.setAdapter(adapter);
            listNotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TextView txtNoteContent = (TextView) findViewById(R.id.txtNoteData);
                    txtNoteContent.setGravity(Gravity.CENTER);
                    Log.i("Position Clicked", String.valueOf(position));

                    if(position == 0 && notesFull == true){
                        Toast.makeText(Notes.this, "Notes are Full", Toast.LENGTH_SHORT).show();
                    }

                    if(position == 0 &&  notesFull == false){
                        Intent newnoteIntent = new Intent(Notes.this.getBaseContext(), AddNote.class);
                        startActivity(newnoteIntent);
                    }

                    // Row 0 is the add or full row, so row i shows the body stored at
                    // NotesSplit[i].
                    if(position >= 1){
                        txtNoteContent.setText(NotesSplit[position]);
                    }
                }
            });
        }

    }

}
