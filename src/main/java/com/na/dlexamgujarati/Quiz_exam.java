/*
 * Runs a timed multiple-choice quiz. onCreate starts a countdown of five minutes plus two seconds
 * and loads the rows that Dbhandler.Viewtm returns for the exam label into parallel lists.
 * showRandomQuestion then shows an unseen row with its three answers in a shuffled button order. A
 * tap goes through checkCorrectAnswer, which locks and colours the buttons, counts a correct pick
 * in QuizCoin and, one second later, calls NextButtonAction to advance until noqtn answers are
 * given. The score dialog from showscore is reached from the last answer, the quit dialog or the
 * timer, and its OK button closes the activity.
 */
package com.na.dlexamgujarati;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Quiz_exam extends AppCompatActivity implements View.OnClickListener {
    private Button Btn_ans_A, Btn_ans_B, Btn_ans_C;
    private ProgressDialog pDialog;
    /**
     * noqtn is set to "15" in onCreate and is the number of answers per quiz: NextButtonAction
     * parses it, and the question counter shows it as the denominator.
     */
    String  noqtn,examTitle;
    /**
     * Rans holds each row's correct answer text, at the same index as its question;
     * showRandomQuestion copies the chosen entry into correct_ans.
     */
    ArrayList<String> Rans=new ArrayList<>();
    ArrayList<String>answersA=new ArrayList<>();
    ArrayList<String>answersB=new ArrayList<>();
    ArrayList<String>answersC=new ArrayList<>();
    ArrayList<String>flags=new ArrayList<>();
    ArrayList<String>rowIds=new ArrayList<>();
    ArrayList<String>images=new ArrayList<>();
    ArrayList<String>trueAnswers=new ArrayList<>();
    private Dbhandler dbHelper;
    private TextView quizQtnText,quizQtnCount,rightCountText,quizTimeCounter;
    private String question, correct_ans;
    private Drawable wrongDrawable, rightDrawable;
    /**
     * QuestionCount is the 1-based number of the question on screen, QuizCoin counts correct picks
     * and value counts answered questions, so value stays one below QuestionCount while a question
     * is shown.
     */
    private int QuestionCount = 1,  QuizCoin = 0, value = 0;
    int cx=0;
    ImageView img;
    private Animation animFadein, anim1, anim2, anim3, anim4;
    private CounterClass timer;
    int adShowCount=0;
    ArrayList<String> questions=new ArrayList<>();
    Typeface font;
    private  InterstitialAd interstitialAd;
    /**
     * timeToDone is the whole countdown length in milliseconds. timeDoneMinutes is the number of
     * whole minutes elapsed, updated on each tick and shown and saved by showscore.
     */
    private long timeToDone = 0,timeDoneMinutes=0;
    RelativeLayout abcd;
    String tset;
    private AdView adView;
    String fm,cat,examLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        Intent intent = getIntent();
        // The launching intent must carry extras: "month" selects the rows to load and "message"
        // is saved later as lcat.
        Bundle b = intent.getExtras();
        quizTimeCounter = findViewById(R.id.TimeCount);
        examLabel=b.getString("month");
        examTitle=b.getString("message");
        // Example: 300000 + 2000 = 302000 ms, which onTick formats as 00:05:02 at its start.
        timeToDone = TimeUnit.MINUTES.toMillis(5)+2000;
        timer = new CounterClass(timeToDone, 1000);
        timer.start();
        font = Typeface.createFromAsset(getAssets(), "fonts/gujarati.ttf");
        pDialog = new ProgressDialog(Quiz_exam.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        dbHelper=new Dbhandler(Quiz_exam.this);
        noqtn="15";
        Btn_ans_A = findViewById(R.id.quizAnsA);
        Btn_ans_B = findViewById(R.id.quizAnsB);
        Btn_ans_C = findViewById(R.id.quizAnsC);
        quizQtnText = findViewById(R.id.quizQuestion);
        quizQtnCount = findViewById(R.id.questionCount);
        rightCountText = findViewById(R.id.rightAnsCount);
        Btn_ans_A.setOnClickListener(this);
        Btn_ans_B.setOnClickListener(this);
        Btn_ans_C.setOnClickListener(this);
        abcd=findViewById(R.id.abcd);
        img=findViewById(R.id.image_main);
        quizQtnText.setTypeface(font);
        Btn_ans_A.setTypeface(font);
        Btn_ans_B.setTypeface(font);
        Btn_ans_C.setTypeface(font);
        // Called after every view is bound, because loading writes to img, abcd and the answer
        // buttons through showRandomQuestion.
        displayLits(examLabel);

    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick and onFinish from touching views or opening the score
        // dialog after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }


    /**
     * Fills the parallel lists so that index i in questions, Rans, answersA..trueAnswers always
     * belongs to the same row. showRandomQuestion runs only when the cursor has at least one row;
     * with an empty result the dialog stays up and the quiz never starts.
     */
    private void displayLits(String s) {
        showpDialog();
        Rans.clear();
        answersA.clear();
        answersB.clear();
        answersC.clear();
        questions.clear();
        dbHelper.opendb();
        Cursor cursor = dbHelper.Viewtm(s);
        cursor.moveToFirst();
        // moveToFirst returns false for an empty cursor, so the else branch only closes it and
        // nothing is shown.
        if(cursor.moveToFirst()){
            try{
                while (!cursor.isAfterLast()) {
                    String questionText = cursor.getString(cursor.getColumnIndex("question"));
                    String ansA=cursor.getString(cursor.getColumnIndex("ansa"));
                    String ansB=cursor.getString(cursor.getColumnIndex("ansb"));
                    String ansC=cursor.getString(cursor.getColumnIndex("ansc"));
                    String flag=cursor.getString(cursor.getColumnIndex("flag"));
                    String rid=cursor.getString(cursor.getColumnIndex("rid"));
                    String image=cursor.getString(cursor.getColumnIndex("img"));
                    String trueAns=cursor.getString(cursor.getColumnIndex("true"));
                    img.setVisibility(View.INVISIBLE);

                    // All lists must be appended together, since showRandomQuestion reads them by
                    // one shared index.
                    questions.add(questionText);
                    Rans.add(trueAns);
                    answersA.add(ansA);
                    answersB.add(ansB);
                    answersC.add(ansC);
                    flags.add(flag);
                    rowIds.add(rid);
                    images.add(image);
                    trueAnswers.add(trueAns);
                    cursor.moveToNext();
                }
                // The wait dialog is dismissed before the first question is drawn, and the
                // question area abcd is revealed only after that.
                hidepDialog();
                showRandomQuestion();
                abcd.setVisibility(View.VISIBLE);
            }
            finally {
                cursor.close();
                dbHelper.closedb();
            }
        } else {
            cursor.close();
        }
        dbHelper.close();
    }

    /**
     * Each index shown is added here and the list is never cleared, so a quiz of noqtn questions
     * needs at least that many loaded rows.
     */
    List<Integer> generated = new ArrayList<>();

    /**
     * Picks a random row index not yet in generated and shows it with its three answers. questions
     * must not be empty, or nextInt throws. generated must hold fewer indices than
     * questions.size(), or the loop never ends.
     */
    private void showRandomQuestion() {
        int rno;
        for (; ; ) {
            // An index that was already used is drawn again, so the number of draws grows as
            // generated fills up.
            rno = new Random().nextInt(questions.size());
            if (!generated.contains(rno))
                break;
        }
        font = Typeface.createFromAsset(getAssets(), "fonts/gujarati.ttf");
        quizQtnCount.setTypeface(font);
        rightCountText.setTypeface(font);
        // Example: on the third question with noqtn "15", the counter ends in "3/15".
        quizQtnCount.setText("પ્રશ્ન" + " " + "-" + " " + QuestionCount +"/"+noqtn);
        rightCountText.setText("સ્કોર" + " " + ":" + " " + QuizCoin);
        try{
            String image;
                // Only a question whose text equals this exact prompt shows a picture; every other
                // question hides img.
                if(questions.get(rno).equals("નીચે મુજબ ની નિશાની શું બતાવે છે?")){
                    img.setVisibility(View.VISIBLE);
                    quizQtnText.setText(questions.get(rno));
                    quizQtnText.setVisibility(View.VISIBLE);
                    image = "drawable/" + images.get(rno);

                    // The image name becomes a "drawable/<name>" resource lookup. If no such
                    // drawable exists, getIdentifier returns 0, getDrawable throws, and the empty
                    // catch leaves the question text as already set.
                    int imageResource = getResources().getIdentifier(image, null, getPackageName());

                    Drawable res = getResources().getDrawable(imageResource);
                    img.setImageDrawable(res);

                } else {

                    img.setVisibility(View.INVISIBLE);
                    quizQtnText.setVisibility(View.VISIBLE);
                    quizQtnText.setText(questions.get(rno));
                }
        }catch (Exception e){}
        // Answers are judged later by comparing button text with this string, so it must equal one
        // of ansa, ansb or ansc exactly. If two answers have the same text, both count as correct.
        correct_ans = Rans.get(rno);
        // order is 1, 2 or 3, choosing one of three fixed orders of ansa, ansb and ansc on the
        // buttons, so the correct answer does not sit on the same button every time.
        int order = new Random().nextInt(3) + 1;
        // Order 1 puts ansa, ansb and ansc on A, B and C; order 2 puts ansc, ansa and ansb there;
        // order 3 puts ansb, ansc and ansa there.
        if(order == 1){
            Btn_ans_A.setText("" + answersA.get(rno));
            Btn_ans_B.setText("" + answersB.get(rno));
            Btn_ans_C.setText("" + answersC.get(rno));
            Btn_ans_A.setTypeface(font);
            Btn_ans_B.setTypeface(font);
            Btn_ans_C.setTypeface(font);
        }else if(order == 2){
            Btn_ans_C.setText("" + answersB.get(rno));
            Btn_ans_A.setText("" + answersC.get(rno));
            Btn_ans_B.setText("" + answersA.get(rno));
            Btn_ans_A.setTypeface(font);
            Btn_ans_B.setTypeface(font);
            Btn_ans_C.setTypeface(font);
        }else if(order == 3) {
            Btn_ans_C.setText("" + answersA.get(rno));
            Btn_ans_B.setText("" + answersC.get(rno));
            Btn_ans_A.setText("" + answersB.get(rno));
            Btn_ans_A.setTypeface(font);
            Btn_ans_B.setTypeface(font);
            Btn_ans_C.setTypeface(font);
        }
        // The index is recorded after drawing, so the next call cannot pick this row again.
        generated.add(rno);
    }

    /**
     * Shows the wait dialog only if it is not already up, so repeated calls do not stack it;
     * hidepDialog mirrors this.
     */
    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Each answer button passes itself, so checkCorrectAnswer can read the chosen text from
        // the button.
        switch (view.getId()){
            case R.id.quizAnsA:
                checkCorrectAnswer(Btn_ans_A);
                break;
            case R.id.quizAnsB:
                checkCorrectAnswer(Btn_ans_B);
                break;
            case R.id.quizAnsC:
                checkCorrectAnswer(Btn_ans_C);
                break;
        }
    }

    private void checkCorrectAnswer(Button btn_ans) {
        // Locking all three buttons first means taps during the one-second pause cannot score the
        // same question twice.
        setButtonClickState(false);
        // setAnswerColor returns true for a wrong pick; only then is the correct button searched
        // out and highlighted.
        if(setAnswerColor(btn_ans)){
            // Stop at the first button holding the correct answer
            if (setCorrectAnswerColor(Btn_ans_A) && setCorrectAnswerColor(Btn_ans_B)) {
                setCorrectAnswerColor(Btn_ans_C);
            }

        }else{
            // Reached when the chosen button held the correct answer.
            QuizCoin++;
        }
        // The one-second delay keeps the right and wrong colours visible before the next question
        // replaces them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NextButtonAction();
            }
        }, 1000);
    }

    private void NextButtonAction( ) {
        // Example: after the 15th answer value becomes 15, which is not below 15, so the score is
        // shown with QuestionCount at 15.
        value=value+1;
        int total=Integer.parseInt(noqtn);
        if (value <total) {
            QuestionCount++;
            showRandomQuestion();
            // Re-enabling also resets the backgrounds and icons left from the previous answer.
            setButtonClickState(true);
        }
        else {
            showscore("Questions Over");
        }
    }

    /**
     * Colours the chosen button green-style or red-style, and returns false when it holds the
     * correct answer and true when it does not.
     */
    private boolean setAnswerColor(Button btnId) {
        String ans = btnId.getText().toString();
        if(correct_ans.equals(ans)){
            btnId.setBackgroundResource(R.drawable.bg_button_rounded_correct);
            btnId.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            return false;
        }else{
            btnId.setBackgroundResource(R.drawable.bg_button_rounded_wrong);
            btnId.setCompoundDrawablesWithIntrinsicBounds(null, null, wrongDrawable, null);
            return true;
        }
    }

    /**
     * Colours a button only if it holds the correct answer, and returns false in that case so the
     * && chain in checkCorrectAnswer stops there.
     */
    private boolean setCorrectAnswerColor(Button btnId) {
        String ans = btnId.getText().toString();
        if(correct_ans.equals(ans)){
            btnId.setBackgroundResource(R.drawable.bg_button_rounded_correct);
            btnId.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            return false;
        }
        return  true;
    }

    /**
     * Disabling leaves the current colours in place so the answer feedback can be drawn; enabling
     * clears backgrounds and icons back to the plain style.
     */
    private void setButtonClickState(boolean state){
        Btn_ans_A.setClickable(state);
        Btn_ans_B.setClickable(state);
        Btn_ans_C.setClickable(state);
        if(state){
            Btn_ans_A.setBackgroundResource(R.drawable.bg_button_rounded);
            Btn_ans_B.setBackgroundResource(R.drawable.bg_button_rounded);
            Btn_ans_C.setBackgroundResource(R.drawable.bg_button_rounded);
            Btn_ans_A.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            Btn_ans_B.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            Btn_ans_C.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }
    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Returns true only when an active network exists and it reports being connected and
     * available.
     */
    private boolean isOnline() {

        ConnectivityManager manager = (ConnectivityManager)
                this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();

        return (info != null && info.isConnectedOrConnecting()
                && manager.getActiveNetworkInfo().isAvailable()
                && manager.getActiveNetworkInfo().isConnected());
    }
    /**
     * Stops the timer, then shows the result and stores it. It can be reached from the last
     * answer, the quit dialog or the timer finishing.
     */
    private void showscore(String title){
        // Cancelling first stops onFinish from opening a second scorecard after this one.
        timer.cancel();
        Dialog dialog;
        // Honeycomb is API level 11; older devices fall back to the app theme for the dialog.
        if (honeycombOrNewer()) {
        dialog = new Dialog(this, R.style.Dialog);
        } else {
        dialog = new Dialog(this, R.style.AppTheme);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.scorecard);
        TextView correctText=dialog.findViewById(R.id.tm);
        TextView totalText=dialog.findViewById(R.id.tt);
        TextView wrongText=dialog.findViewById(R.id.wa);
        TextView titleText=dialog.findViewById(R.id.ddd);
        TextView minutesText=dialog.findViewById(R.id.ur);

        TextView result=dialog.findViewById(R.id.res);
        titleText.setText(title);


        int correct=QuizCoin;
        int total=QuestionCount;
        // When reached from the quit dialog or the timer, total includes the question still on
        // screen, so that unanswered question counts as wrong. Example: QuestionCount 7 and
        // QuizCoin 4 give total 7 and wrong 3.
        int wrong=QuestionCount-correct;
        correctText.setText(""+correct);
        totalText.setText(""+total);
        wrongText.setText(""+wrong);
        minutesText.setText(""+timeDoneMinutes);
        // Integer percentage, truncated. Example: 9 correct of 15 gives 900/15 = 60. total starts
        // at 1, so the divisor is never zero.
        int percent=correct*100/total;

        // The pass mark is a fixed 9 correct answers, whatever the total. Example: 9 of 15 shows
        // PASS (60%).
        if (QuizCoin>=9){
            result.setText("PASS ("+percent+"%)");
        } else {
            result.setText("FAIL ("+percent+"%)");
        }

        // The last result overwrites the previous one under the same keys, each stored as a
        // string; lres keeps the percent sign.
        SharedPreferences prefss = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefss.edit();

        editor.putString("lcoin",correct+"");
        editor.putString("ltamt",total+"");
        editor.putString("lw",wrong+"");
        editor.putString("lres",percent+"%");
        editor.putString("lmin",String.valueOf(timeDoneMinutes));
        editor.putString("lcat",examTitle);
        editor.apply();

        Button okButton = dialog.findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        dialog.show();
        // Once the dialog is not cancelable, the back key cannot dismiss it, so OK is the only way
        // out.
        dialog.setCancelable(false);
    }

    @Override
    public void onBackPressed() {
        // While the first question is still on screen, back only shows a toast; later it asks for
        // confirmation before scoring.
        if(QuestionCount==1){
            Toast.makeText(getApplicationContext(), "Attempted Atleast 1 Question..!", Toast.LENGTH_LONG).show();
        } else {
            QuitQuizDialog();
        }

    }

    private void QuitQuizDialog() {
        font = Typeface.createFromAsset(getAssets(), "fonts/gujarati.ttf");

        Dialog dialog;
        if (honeycombOrNewer()) {
        dialog = new Dialog(this, R.style.Dialog);
        } else {
        dialog = new Dialog(this, R.style.AppTheme);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.quit);

        TextView message=dialog.findViewById(R.id.hi);
        message.setTypeface(font);
        message.setText("શુ તમને આ પરીક્ષા બંધ કર્વી છે?");

        Button cancel=dialog.findViewById(R.id.cancel);
        cancel.setTypeface(font);
        cancel.setText("ના રદ કરો");

        Button ok=dialog.findViewById(R.id.ok);
        ok.setTypeface(font);
        ok.setText("હા");

    cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    });
    ok.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Confirming ends the quiz at once, with whatever has been answered so far.
            showscore("SCORECARD");
        }
    });
        dialog.show();
        dialog.setCancelable(false);
    }
    public boolean honeycombOrNewer() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Share sends a plain-text message that joins the sharebody string with the package name;
        // Rate opens the Play Store page built from the package name.
        int id = item.getItemId();
        switch (id) {
            case R.id.share:

                String aplink = getString(R.string.sharebody)+ getApplicationContext().getPackageName();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.shareTitle));
                sendIntent.putExtra(Intent.EXTRA_TEXT, aplink);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                return true;
            case R.id.rate:
                String url = "https://play.google.com/store/apps/details?id="
                        + getApplicationContext().getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    public void Ads(){
        adShowCount=adShowCount+1;
        if(adShowCount==6){
            interstitialAd.show();
            adShowCount=1;
        }
    }
    /**
     * Ticks once per second as set in onCreate; each tick redraws the clock and updates
     * timeDoneMinutes.
     */
    public class CounterClass extends CountDownTimer {
        public CounterClass(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
        @SuppressLint("DefaultLocale")
        @Override
        public void onTick(long milliseconds) {

            // Splits the remaining time into hours, minutes and seconds. Example: 125000 ms gives
            // 0 hours, 2 minutes and 125 - 120 = 5 seconds, shown as 00:02:05.
            String hms = String.format("%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(milliseconds),
                    TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)),
                    TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
            );
            font = Typeface.createFromAsset(getAssets(), "fonts/gujarati.ttf");
            quizTimeCounter.setTypeface(font);
            quizTimeCounter.setText("સમય" + " " + ":"+ " " +hms);
            // Elapsed time is the full length minus what remains. Example: 150000 ms left of
            // 302000 gives 152000 ms done, which truncates to 2 minutes.
            long currentDone = timeToDone-milliseconds;
            timeDoneMinutes = TimeUnit.MILLISECONDS.toMinutes(currentDone);
        }
        @Override
        public void onFinish() {
            // Any exception while showing the final scorecard is printed rather than thrown from
            // the timer callback.
            try{
                quizTimeCounter.setText("Time : 00:00:00");
                showscore("Time Over");
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
