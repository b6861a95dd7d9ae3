/*
 * Exercises the main list of MainActivity after a first launch seeds seven examples. It covers the
 * category buttons and popup, the sort popup, the search box and its two close buttons, the row
 * star and favorites filter, the D-day label each method gives around today, and paging. Items are
 * added directly with HistoryManager and the screen is then reloaded through AppRun.choose or
 * settle. Rows are compared as strings from AppRun.rows, and expected labels are computed from
 * TODAY with since, until, yearly and monthly, so the expectations follow the day the tests run.
 */
package com.valravo.dday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valravo.dday.history.HistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 메인 목록: 첫 실행 예시, 카테고리 / 정렬 / 검색, 즐겨찾기, 디데이 표시 규칙, 페이지 나눔.
 */
@RunWith(RobolectricTestRunner.class)
public class MainListTest {

    /**
     * Fixed when the class loads and used by every expected-label helper.
     */
    static final LocalDate TODAY = LocalDate.now();

    // 첫 실행은 예시 7개를 넣고, 목록에 제목, 날짜, 요일, 디데이를 보여준다.
    @Test
    public void launchShowsTheSevenExamples() {
        MainActivity main = AppRun.launch();
        // The default category is In progress, which shows 5 of the 7 examples.
        assertEquals("In progress", main.vSubMain.etDdayMainCategory.getText().toString());
        assertEquals(5, AppRun.rows(main).size());

        // Category row 0 shows all items. The expected rows are in newest-date-first order.
        AppRun.choose(main, main.vSubMain.etDdayMainCategory, 0);
        assertEquals(Arrays.asList(
                "New year goals | 2020-01-01 | (Wed) | " + since(LocalDate.of(2020, 1, 1)),
                "Quit smoking | 2019-07-09 | (Tue) | " + since(LocalDate.of(2019, 7, 9)),
                "Started new job | 2018-10-09 | (Tue) | " + since(LocalDate.of(2018, 10, 9)),
                "Moved into the new flat | 2018-10-03 | (Wed) | " + since(LocalDate.of(2018, 10, 3)),
                "Our first date | 2018-08-09 | (Thu) | " + since(LocalDate.of(2018, 8, 9)),
                "Rent day | 2018-07-03 | (Tue) | " + until(monthly(3)),
                "Mom's birthday | 1977-09-05 | (Mon) | " + until(yearly(9, 5))), AppRun.rows(main));

        // 두 번째 실행은 예시를 다시 넣지 않는다.
        MainActivity again = AppRun.launch();
        // A second launch on the same data still gives seven rows, so the examples are inserted
        // only once.
        AppRun.choose(again, again.vSubMain.etDdayMainCategory, 0);
        assertEquals(7, AppRun.rows(again).size());
    }

    // 카테고리 버튼과 팝업, 정렬 팝업, 검색창 (제목 또는 메모), 검색 닫기 버튼 둘.
    @Test
    public void categorySortAndSearch() {
        MainActivity main = AppRun.launch();
        SubMainView v = main.vSubMain;
        // The 01Ready item is the only one the Waiting category shows. The End button then shows
        // an empty list, and the in-progress button shows the 5 examples again.
        add(new HistoryManager(main), "Waiting item", "2021-05-05", "01Ready", "t1ready");

        v.btnMainReady.performClick();
        AppRun.settle(main);
        assertEquals("Waiting", v.etDdayMainCategory.getText().toString());
        assertEquals(Arrays.asList("Waiting item"), titles(main));
        v.btnMainEnd.performClick();
        AppRun.settle(main);
        assertEquals(Collections.emptyList(), titles(main));
        v.btnMainIng.performClick();
        AppRun.settle(main);
        assertEquals(5, titles(main).size());

        // Popup rows 5 and 6 pick the yearly and monthly categories, each holding one example.
        AppRun.choose(main, v.etDdayMainCategory, 5);
        assertEquals("Every year", v.etDdayMainCategory.getText().toString());
        assertEquals(Arrays.asList("Mom's birthday"), titles(main));
        AppRun.choose(main, v.etDdayMainCategory, 6);
        assertEquals(Arrays.asList("Rent day"), titles(main));

        AppRun.choose(main, v.etDdayMainCategory, 0);
        // Row 2 of the sort popup orders all eight items alphabetically by title.
        AppRun.choose(main, v.ibSubMainShare, 2);
        assertEquals(Arrays.asList("Mom's birthday", "Moved into the new flat", "New year goals", "Our first date",
                "Quit smoking", "Rent day", "Started new job", "Waiting item"), titles(main));

        v.ibSubMainSearch.performClick();
        assertEquals(View.VISIBLE, v.flSubMainTopSearch.getVisibility());
        // "river" is in no title, so Our first date is found through its memo. The list is checked
        // only after settle lets the reload finish.
        v.etDdayMainTopSearch.setText("river");
        AppRun.settle(main);
        assertEquals(Arrays.asList("Our first date"), titles(main));
        v.etDdayMainTopSearch.setText("job");
        AppRun.settle(main);
        assertEquals(Arrays.asList("Started new job"), titles(main));

        // The top close button empties the query but keeps the search bar visible. The other close
        // button hides the bar, and both restore the full list of eight.
        v.ibSubMainTopSearchClose.performClick();
        AppRun.settle(main);
        assertEquals("", v.etDdayMainTopSearch.getText().toString());
        assertEquals(View.VISIBLE, v.flSubMainTopSearch.getVisibility());
        assertEquals(8, titles(main).size());

        v.etDdayMainTopSearch.setText("flowers");
        AppRun.settle(main);
        assertEquals(Arrays.asList("Mom's birthday"), titles(main));
        v.btnDdayMainTopSearchClose.performClick();
        AppRun.settle(main);
        assertEquals(View.INVISIBLE, v.flSubMainTopSearch.getVisibility());
        assertEquals(8, titles(main).size());
    }

    // 행의 별을 눌러 즐겨찾기에 넣고, 즐겨찾기 버튼으로 그것만 본다.
    @Test
    public void starAnItemAndShowFavoritesOnly() {
        MainActivity main = AppRun.launch();
        // Row 1 is Quit smoking. Its star is tapped through touch events, and the favorite key
        // checked next is that seeded example's enter time.
        ImageView star = main.vSubMain.arCompanyList.get(1).findViewById(R.id.ibUnDdayFavorites);
        tap(star);
        assertTrue(new HistoryManager(main).getFavoriteKeyAdd("1234567d"));
        // The star's drawable switches to the on image, both here and on the filtered row below.
        assertEquals(R.drawable.btn_favorites_on, shadowOf(star.getDrawable()).getCreatedFromResId());

        main.vSubMain.ibSubMainFavorites.performClick();
        AppRun.settle(main);
        assertEquals(Arrays.asList("Quit smoking"), titles(main));
        ImageView shown = main.vSubMain.arCompanyList.get(0).findViewById(R.id.ibUnDdayFavorites);
        assertEquals(R.drawable.btn_favorites_on, shadowOf(shown.getDrawable()).getCreatedFromResId());

        // Clicking favorites a second time turns the filter off.
        main.vSubMain.ibSubMainFavorites.performClick();
        AppRun.settle(main);
        assertEquals(5, titles(main).size());
    }

    // 방법별 디데이 표시: 01 (D+n / D-DAY / D-n), 05 (시작일이 1일째), 02 매년, 03 매월, 99 기타.
    @Test
    public void labelForEachMethodAroundToday() {
        MainActivity main = AppRun.launch();
        HistoryManager hm = new HistoryManager(main);
        // Clears all rows, so only the items added below are compared.
        hm.clearHistory();
        // Going back 28 years puts the yearly and monthly start dates far in the past, so only
        // their month and day decide the label.
        LocalDate old = TODAY.minusYears(28);
        List<String> expected = new ArrayList<>();
        expected.add(add(hm, "01 yesterday", TODAY.minusDays(1), "01", "D+1"));
        expected.add(add(hm, "01 today", TODAY, "01", "D-DAY"));
        expected.add(add(hm, "01 tomorrow", TODAY.plusDays(1), "01", "D-1"));
        // Method 05 counts the start day as day 1, so yesterday gives 2 Day.
        expected.add(add(hm, "05 yesterday", TODAY.minusDays(1), "05", "2 Day"));
        expected.add(add(hm, "05 today", TODAY, "05", "1 Day"));
        // A yearly date whose day fell 10 days ago this year is next due one year on from that
        // day, which until turns into its day count.
        expected.add(add(hm, "02 passed", old.minusDays(10), "02", until(TODAY.minusDays(10).plusYears(1))));
        expected.add(add(hm, "02 today", old, "02", "D-DAY"));
        expected.add(add(hm, "02 to come", old.plusDays(10), "02", "D-10"));
        LocalDate yesterday = TODAY.minusDays(1);
        expected.add(add(hm, "03 passed", yesterday, "03", until(monthly(yesterday.getDayOfMonth()))));
        expected.add(add(hm, "03 today", old, "03", "D-DAY"));
        expected.add(add(hm, "03 to come", TODAY.plusDays(1), "03", "D-1"));
        // Method 99 shows D-1 for yesterday as well as for tomorrow.
        expected.add(add(hm, "99 yesterday", TODAY.minusDays(1), "99", "D-1"));
        expected.add(add(hm, "99 today", TODAY, "99", "D-DAY"));
        expected.add(add(hm, "99 tomorrow", TODAY.plusDays(1), "99", "D-1"));

        AppRun.choose(main, main.vSubMain.etDdayMainCategory, 0);
        List<String> shown = new ArrayList<>();
        for (String row : AppRun.rows(main)) {
            // Keeps only the title and label. Both lists are sorted because this test checks
            // labels, not row order.
            String[] p = row.split(" \\| ");
            shown.add(p[0] + " | " + p[3]);
        }
        Collections.sort(expected);
        Collections.sort(shown);
        assertEquals(expected, shown);
    }

    // 목록은 처음 15행, 끝까지 스크롤하면 5행씩 더 붙인다.
    @Test
    public void listShowsFifteenRowsThenMoreAtTheEnd() {
        MainActivity main = AppRun.launch();
        HistoryManager hm = new HistoryManager(main);
        hm.clearHistory();
        for (int i = 1; i <= 22; i++) {
            // 22 items dated 1 to 22 days back, so Item 01 is the newest and the list order
            // follows the number.
            add(hm, String.format("Item %02d", i), TODAY.minusDays(i), "01", "");
        }
        // Category row 1 is used here, and the list shows only 15 rows at first.
        AppRun.choose(main, main.vSubMain.etDdayMainCategory, 1);
        assertEquals(15, titles(main).size());
        assertEquals("Item 15", titles(main).get(14));

        ListView lv = main.vSubMain.lvSubCompany;
        // Selecting the last row counts as reaching the end. The first time, 5 rows are appended
        // (15 to 20); the second time, only the 2 that remain are added, giving 22.
        lv.setSelection(lv.getCount() - 1);
        AppRun.idle();
        assertEquals(20, titles(main).size());
        lv.setSelection(lv.getCount() - 1);
        AppRun.idle();
        assertEquals(22, titles(main).size());
        assertEquals("Item 22", titles(main).get(21));
    }

    static String add(HistoryManager hm, String title, LocalDate date, String method, String label) {
        // The enter time is built from the title, so test items get distinct keys as long as their
        // titles differ.
        add(hm, title, date.toString(), method, "t1 " + title);
        return title + " | " + label;
    }

    static void add(HistoryManager hm, String title, String ymd, String method, String enterTime) {
        hm.addHistoryItem("", ymd, title, enterTime, method, "", "20240101000000", "N", "", "");
    }

    static List<String> titles(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (String row : AppRun.rows(main)) {
            out.add(row.split(" \\| ")[0]);
        }
        return out;
    }

    static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Unlike the touch helpers in the other tests, both events carry time 0 and the looper is
        // not idled afterwards.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    // 지난 날은 D+n, 오늘은 D-DAY, 앞날은 D-n
    static String since(LocalDate d) {
        long n = ChronoUnit.DAYS.between(d, TODAY);
        // n is the number of days from d to today. Positive gives D+n and zero gives D-DAY; a
        // negative n already carries its minus sign, so a date 3 days ahead gives D-3.
        return n > 0 ? "D+" + n : n == 0 ? "D-DAY" : "D" + n;
    }

    static String until(LocalDate next) {
        long n = ChronoUnit.DAYS.between(TODAY, next);
        // Counts days from today to the next occurrence. Callers pass dates that are not before
        // today, so n is zero or more.
        return n == 0 ? "D-DAY" : "D-" + n;
    }

    // 올해의 그 날 (없는 날은 다음 달로 넘어간다), 지났으면 내년
    static LocalDate yearly(int month, int day) {
        // Adds day-1 to the first of the month instead of setting the day. Example: day 31 in a
        // 30-day month lands on the 1st of the next month.
        LocalDate d = LocalDate.of(TODAY.getYear(), month, 1).plusDays(day - 1);
        return d.isBefore(TODAY) ? d.plusYears(1) : d;
    }

    // 이달의 그 날, 지났으면 다음 달
    static LocalDate monthly(int day) {
        // Uses the same roll-forward as yearly for a day the current month lacks. A day already
        // past moves one month on.
        LocalDate d = TODAY.withDayOfMonth(1).plusDays(day - 1);
        return d.isBefore(TODAY) ? d.plusMonths(1) : d;
    }
}
