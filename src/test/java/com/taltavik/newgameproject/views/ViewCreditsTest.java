/*
 * Walks the title screen's three stacked buttons, which sit one BUTTON_HEIGHT apart starting from
 * BUTTONS_TOP. Each must open its view, and a tap at (10, 10) must lead back to the title. The
 * credits are checked by reading the drawn screen lines.
 */
package com.taltavik.newgameproject.views;

import static org.junit.Assert.*;

import com.taltavik.TestGame;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.menu.HtmlSupportView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ViewCreditsTest {
    @Test
    public void theTitlesButtonsOpenCreditsInFileOrderSupportAndScoresAndEachLeadsBack() throws InterruptedException {
        TestGame t = TestGame.start();
        // Polls up to 400 frames for the title, so a title that never appears fails the next
        // asserts instead of hanging.
        for (int i = 0; i < 400 && !(GameManager.activeView instanceof ViewTitle); i++) {
            t.frames(1);
            Thread.sleep(5);
        }
        t.tap(100, ViewTitle.BUTTONS_TOP + 5);
        assertTrue(GameManager.activeView instanceof ViewCredits);
        String screen = t.frames(1).screen();
        List<String> texts = new ArrayList<>();
        int lastY = Integer.MIN_VALUE;
        for (String line : screen.split("\n")) {
            String[] p = line.split(" @ ");
            // Screen lines read "kind text @ x,y". The y must rise strictly, so the entries follow
            // one another down the screen and no two share a row.
            int y = Integer.parseInt(p[1].split(",")[1]);
            assertTrue(line, y > lastY);
            lastY = y;
            texts.add(p[0]);
        }
        assertEquals("[text GAME DESIGN, text DESIGN TEAM, text PROGRAMMING, text ENGINE TEAM, text GAMEPLAY TEAM,"
                + " text ART, text ART TEAM, text MUSIC AND SOUND, text SOUND TEAM, text SPECIAL THANKS, text OUR PLAYERS]",
                texts.toString());
        t.tap(10, 10);
        assertTrue(GameManager.activeView instanceof ViewTitle);
        t.tap(100, ViewTitle.BUTTONS_TOP + ViewTitle.BUTTON_HEIGHT + 5);
        assertTrue(GameManager.activeView instanceof HtmlSupportView);
        t.tap(10, 10);
        t.tap(100, ViewTitle.BUTTONS_TOP + 2 * ViewTitle.BUTTON_HEIGHT + 5);
        assertTrue(GameManager.activeView instanceof ViewScores);
        t.tap(10, 10);
        assertTrue(GameManager.activeView instanceof ViewTitle);
    }
}
