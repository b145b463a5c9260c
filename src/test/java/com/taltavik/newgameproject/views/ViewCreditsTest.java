package com.taltavik.newgameproject.views;

import static org.junit.Assert.*;

import com.taltavik.TestGame;
import com.taltavik.newgameproject.Game;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ViewCreditsTest {
    @Test
    public void creditsShowEachCategoryAboveItsEntriesInFileOrder() {
        TestGame t = TestGame.start().frames(1);
        Game.changeView(502);
        String screen = t.frames(1).screen();
        List<String> texts = new ArrayList<>();
        int lastY = Integer.MIN_VALUE;
        for (String line : screen.split("\n")) {
            String[] p = line.split(" @ ");
            int y = Integer.parseInt(p[1].split(",")[1]);
            assertTrue(line, y > lastY);
            lastY = y;
            texts.add(p[0]);
        }
        assertEquals("[text GAME DESIGN, text DESIGN TEAM, text PROGRAMMING, text ENGINE TEAM, text GAMEPLAY TEAM,"
                + " text ART, text ART TEAM, text MUSIC AND SOUND, text SOUND TEAM, text SPECIAL THANKS, text OUR PLAYERS]",
                texts.toString());
    }
}
