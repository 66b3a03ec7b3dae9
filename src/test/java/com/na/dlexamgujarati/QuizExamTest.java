/*
 * Robolectric tests of Quiz_exam started for Exam 2. Each shown question is matched back to its
 * row in the Dbhandler table to learn the right answer and the image name. The tests then answer,
 * let the timer run out, press back or recreate the activity, and check the score card, the saved
 * last-result preferences and the menu. Time moves only through idle, which advances the main
 * looper's clock, so the five-minute timer and the one-second step between questions run without
 * real waiting.
 */
package com.na.dlexamgujarati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizExamTest {
	/**
	 * Only questions with exactly this text are expected to show the row's drawable in image_main;
	 * all others hide it.
	 */
	private static final String SIGN = "નીચે મુજબ ની નિશાની શું બતાવે છે?";
	private static final int[] ANSWERS = { R.id.quizAnsA, R.id.quizAnsB, R.id.quizAnsC };

	private Quiz_exam start() {
		// month carries the same value that shownRow passes to Viewtm, and message is the name
		// saved later under lcat.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Quiz_exam.class)
				.putExtra("message", "પરીક્ષા 2").putExtra("month", "Exam 2");
		Quiz_exam quiz = Robolectric.buildActivity(Quiz_exam.class, intent).setup().get();
		// Idling for zero time runs only what is already due, without moving the clock, so the
		// timer has not yet ticked.
		idle(Duration.ZERO);
		return quiz;
	}

	private static void idle(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	private static String text(Object view) {
		return ((TextView) view).getText().toString();
	}

	/** The shown row of Exam 2, found in rto.db by its question and its three answers; null if none. */
	private static String[] shownRow(Quiz_exam quiz) {
		// A row matches when its question is the shown one and each shown answer is one of columns
		// 2 to 4, in any order. The method returns column 6, used as a drawable name, and column
		// 7, the right answer text.
		Cursor cursor = new Dbhandler(quiz).Viewtm("Exam 2");
		while (cursor.moveToNext()) {
			boolean same = cursor.getString(1).equals(text(quiz.findViewById(R.id.quizQuestion)));
			for (int answer : ANSWERS) {
				String shown = text(quiz.findViewById(answer));
				same &= shown.equals(cursor.getString(2)) || shown.equals(cursor.getString(3)) || shown.equals(cursor.getString(4));
			}
			if (same) {
				return new String[] { cursor.getString(6), cursor.getString(7) };
			}
		}
		return null;
	}

	private static Button button(Quiz_exam quiz, String rightAnswer, boolean right) {
		for (int answer : ANSWERS) {
			Button button = quiz.findViewById(answer);
			// With right true this finds the button that shows rightAnswer; with false it finds
			// the first other button. It throws if none fits.
			if (text(button).equals(rightAnswer) == right) {
				return button;
			}
		}
		throw new AssertionError();
	}

	private static int background(View view) {
		// getCreatedFromResId names the drawable the background was inflated from, so correct and
		// wrong colouring can be told apart.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Answers all 15 questions, the first rightCount of them right, and returns the score card. */
	private Dialog answerAll(Quiz_exam quiz, int rightCount) {
		for (int i = 0; i < 15; i++) {
			assertEquals("પ્રશ્ન - " + (i + 1) + "/15", text(quiz.findViewById(R.id.questionCount)));
			// The score shown before question i+1 is min(i, rightCount). For example, with
			// rightCount 9, question 12 shows 9.
			assertEquals("સ્કોર : " + Math.min(i, rightCount), text(quiz.findViewById(R.id.rightAnsCount)));
			String[] row = shownRow(quiz);
			assertNotNull(row);
			ImageView image = quiz.findViewById(R.id.image_main);
			if (text(quiz.findViewById(R.id.quizQuestion)).equals(SIGN)) {
				assertEquals(View.VISIBLE, image.getVisibility());
				assertEquals(quiz.getResources().getIdentifier(row[0], "drawable", quiz.getPackageName()),
						shadowOf(image.getDrawable()).getCreatedFromResId());
			} else {
				assertEquals(View.INVISIBLE, image.getVisibility());
			}
			Button rightButton = button(quiz, row[1], true);
			if (i < rightCount) {
				rightButton.performClick();
			} else {
				Button wrong = button(quiz, row[1], false);
				wrong.performClick();
				assertEquals(R.drawable.bg_button_rounded_wrong, background(wrong));
			}
			// Whether the click was right or wrong, the right button must end up marked correct.
			assertEquals(R.drawable.bg_button_rounded_correct, background(rightButton));
			// One second of looper time lets the quiz move to the next question, or after the
			// 15th, show the score card.
			idle(Duration.ofSeconds(1));
		}
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void showsAQuestionOfTheExamWithTimer() {
		Quiz_exam quiz = start();
		assertNotNull(shownRow(quiz));
		assertEquals("પ્રશ્ન - 1/15", text(quiz.findViewById(R.id.questionCount)));
		assertEquals("સ્કોર : 0", text(quiz.findViewById(R.id.rightAnsCount)));
		// The prefix leaves the last seconds digit free; one minute of idling must lower the
		// minutes from 05 to 04.
		assertTrue(text(quiz.findViewById(R.id.TimeCount)).startsWith("સમય : 00:05:0"));
		idle(Duration.ofMinutes(1));
		assertTrue(text(quiz.findViewById(R.id.TimeCount)).startsWith("સમય : 00:04:0"));
	}

	@Test
	public void nineRightAnswersPassAndTheScoreIsSaved() {
		Quiz_exam quiz = start();
		Dialog card = answerAll(quiz, 9);
		assertEquals("Questions Over", text(card.findViewById(R.id.ddd)));
		assertEquals("9", text(card.findViewById(R.id.tm)));
		assertEquals("15", text(card.findViewById(R.id.tt)));
		assertEquals("6", text(card.findViewById(R.id.wa)));
		assertEquals("0", text(card.findViewById(R.id.ur)));
		// 9 of 15 right rounds to 60% and passes, while 8 gives 53% and fails, so the pass mark
		// lies between the two.
		assertEquals("PASS (60%)", text(card.findViewById(R.id.res)));
		SharedPreferences prefs = quiz.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		assertEquals("9", prefs.getString("lcoin", null));
		assertEquals("15", prefs.getString("ltamt", null));
		assertEquals("6", prefs.getString("lw", null));
		assertEquals("60%", prefs.getString("lres", null));
		assertEquals("0", prefs.getString("lmin", null));
		assertEquals("પરીક્ષા 2", prefs.getString("lcat", null));
		card.findViewById(R.id.ok).performClick();
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void eightRightAnswersFail() {
		Dialog card = answerAll(start(), 8);
		assertEquals("FAIL (53%)", text(card.findViewById(R.id.res)));
	}

	private static void pressBack(Quiz_exam quiz) {
		quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(Duration.ZERO);
	}

	@Test
	public void backAsksBeforeQuitting() {
		Quiz_exam quiz = start();
		// Answering one question and waiting a second puts the quiz on question 2, which tt shows
		// after quitting.
		quiz.findViewById(R.id.quizAnsA).performClick();
		idle(Duration.ofSeconds(1));
		pressBack(quiz);
		Dialog quit = ShadowDialog.getLatestDialog();
		assertEquals("શુ તમને આ પરીક્ષા બંધ કર્વી છે?", text(quit.findViewById(R.id.hi)));
		assertEquals("ના રદ કરો", text(quit.findViewById(R.id.cancel)));
		quit.findViewById(R.id.cancel).performClick();
		assertFalse(quit.isShowing());
		assertFalse(quiz.isFinishing());
		pressBack(quiz);
		quit = ShadowDialog.getLatestDialog();
		assertEquals("હા", text(quit.findViewById(R.id.ok)));
		quit.findViewById(R.id.ok).performClick();
		Dialog card = ShadowDialog.getLatestDialog();
		assertEquals("SCORECARD", text(card.findViewById(R.id.ddd)));
		assertEquals("2", text(card.findViewById(R.id.tt)));
		// Six minutes pass the five-minute timer, yet this card must stay the latest dialog, so no
		// Time Over card may appear after quitting.
		idle(Duration.ofMinutes(6));
		assertSame(card, ShadowDialog.getLatestDialog());
	}

	@Test
	public void timerEndShowsTimeOver() {
		Quiz_exam quiz = start();
		// Five minutes and three seconds of looper time run the timer past its end.
		idle(Duration.ofMinutes(5).plusSeconds(3));
		Dialog card = ShadowDialog.getLatestDialog();
		assertEquals("Time Over", text(card.findViewById(R.id.ddd)));
		assertEquals("5", text(card.findViewById(R.id.ur)));
		assertEquals("Time : 00:00:00", text(quiz.findViewById(R.id.TimeCount)));
	}

	@Test
	public void aRecreatedExamLeavesNoTimerBehind() {
		Quiz_exam quiz = start();
		idle(Duration.ofMinutes(2));
		// recreate builds a new instance. After six minutes in all, no timer of the old instance
		// may have finished and saved a result, so lcat stays unset.
		quiz.recreate();
		idle(Duration.ofMinutes(4));
		assertNull(quiz.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getString("lcat", null));
	}

	@Test
	public void changesToTheDatabaseAreKept() {
		Quiz_exam quiz = start();
		// A delete made through one Dbhandler must still be seen by a fresh one, so opening the
		// helper again must not bring the rows back.
		new Dbhandler(quiz).getWritableDatabase().delete(Dbhandler.TABLE_NAME1, Dbhandler.FLAG + "=?", new String[] { "Exam 2" });
		assertEquals(0, new Dbhandler(quiz).Viewtm("Exam 2").getCount());
	}

	@Test
	public void menuSharesAndRates() {
		Quiz_exam quiz = start();
		shadowOf(quiz).clickMenuItem(R.id.share);
		Intent share = shadowOf(quiz).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(quiz.getString(R.string.sharebody) + "com.na.dlexamgujarati", share.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(quiz).clickMenuItem(R.id.rate);
		assertEquals("https://play.google.com/store/apps/details?id=com.na.dlexamgujarati",
				shadowOf(quiz).getNextStartedActivity().getDataString());
	}
}
