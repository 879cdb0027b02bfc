/*
 * Tracks one quiz run: the shots shown, the correct value for each, the current question index and
 * the counters. compareAnswer checks one position, and countCorrect adds up the matches over the
 * positions both lists hold. getQuestionName looks up the current question's title in a string
 * array through Globals.appContext.
 */
package app.ui;

import com.zenritix.cushionsystems.Globals;
import com.zenritix.cushionsystems.R;

import java.util.ArrayList;
import java.util.Calendar;

public final class QuizSession {
		  public static final int[] thresholds = new int[] {0, 5, 10, 15};

		 /**
		  * Maps a count to a level by checking the thresholds from the top. For example, 7 gives
		  * 1, 12 gives 2, and 15 or more gives 3. Anything below 5, negatives included, gives 0.
		  */
		 public static int thresholdLevel(int i) {
  		if (i >= thresholds[3]) {

						return 3;
				}
  		else if (i >= thresholds[2]) {

						return 2;
				}
  		else if (i >= thresholds[1])
  		{

						return 1;
				}

				return 0;
		 }

		public ArrayList<ShotState> answers;
		public ArrayList<Integer> correctAnswers;
		public boolean shuffled;
		public int choiceCount;
		public int index;
		public int correctCount;
		public int wrongCount;
  public Calendar calendar;

  public QuizSession() {
    answers = new ArrayList();
    correctAnswers = new ArrayList();
    shuffled = false;
    choiceCount = 2;
    correctCount = 0;
    wrongCount = 0;
    calendar = Calendar.getInstance();
  }

  // Leaves every field uninitialized.
  public QuizSession(int noInit) {}

  /**
   * The parameter shadows the index field. The shot's float answerValue is compared with the
   * stored int for exact equality. The result is 1 on a match, -1 otherwise, and 0 when index is
   * past correctAnswers. answers must hold an entry at that index.
   */
  public final int compareAnswer(int index) {
    if (index < correctAnswers.size()) {
      if (answers.get(index).answerValue ==
      correctAnswers.get(index).intValue()) {
        return 1;
      } else {
        return -1;
      }
    }
    return 0;
  }
		public final String getQuestionName()
		{
				String str = "";
				var arr3 = Globals.appContext.getResources().getStringArray(R.array.cs_q_lst_name);
				if (arr3.length > 0) {
						// An index past the end falls back to the last name, so with three names
						// and index 5 the third name is used. An empty array gives an empty
						// string.
						if (index < arr3.length) {
							str = arr3[index];
						} else {
							str = arr3[arr3.length - 1];
						}
				}
				return str;
		}
		final public int countCorrect()
		{
				 int n = 0;
				 int i_size = correctAnswers.size();
				 // The loop stops at the shorter of the two lists, so compareAnswer only sees
				 // indices that both lists hold.
				 for (int i = 0; i < i_size && i <= answers.size() - 1; i++) {
						 if (compareAnswer(i) == 1) {
								 n++;
						 }
				 }
				 return n;
		}
}
