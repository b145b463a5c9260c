/*
 * Draws the gameplay HUD: the goal progress bar, combo bar and count, score, timer or customer
 * count, and coins in flight. update eases barFill toward the current goal ratio and advances the
 * coins, dropping finished ones. draw reads barFill, goalIcon and coins together with static
 * ScoreManager, ComboManager and LevelInfo values. Coins arrive through addCoin, which
 * HUDManager.onCoinCollected calls.
 */
package com.taltavik.newgameproject.hud;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.levels.Level;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.newgameproject.Coin;
import com.taltavik.newgameproject.ComboManager;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.shop.Time;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Iterator;

public class HUDPlayerInfo {
    /**
     * Base text size. Each draw method multiplies it by 1.5 or 2.5 before drawing.
     */
    public float textScale = 0.7f;
    /**
     * Smoothed goal progress, eased toward a target of at most 1. It sets what fraction of
     * coinBarFill's width is drawn.
     */
    public float barFill;
    public Bitmap goalIcon;

    public Bitmap coinPanel = new Bitmap("Images/GUI/GamePlayView/HUD/coinPanel.png");
    public Bitmap coinBarFill = new Bitmap("Images/GUI/GamePlayView/HUD/coinBarFill.png");
    public Bitmap comboBarFill = new Bitmap("Images/GUI/GamePlayView/HUD/comboBarFill.png");
    public Bitmap coinIcon = new Bitmap("Images/GUI/GamePlayView/HUD/coin.png");
    public Bitmap plateIcon = new Bitmap("Images/GUI/GamePlayView/HUD/plate.png");
    public Bitmap customerIcon = new Bitmap("Images/GUI/GamePlayView/HUD/customer.png");
    public Bitmap timerIcon = new Bitmap("Images/GUI/GamePlayView/HUD/timer.png");
    public Bitmap comboCountIcon = new Bitmap("Images/GUI/GamePlayView/HUD/comboCount.png");
    public ArrayList<Coin> coins = new ArrayList<>();
    // RGB tint of the combo bar for each combo count
    public ArrayList<Integer[]> comboColors = new ArrayList<>();
    public boolean finished;
    public HUDPlayerInfo() {
        // Nine entries. drawComboBar indexes them by combo count minus one, so count 1 uses the
        // first colour and count 9 the last.
        comboColors.add(new Integer[]{0, 208, 255});
        comboColors.add(new Integer[]{255, 238, 0});
        comboColors.add(new Integer[]{255, 34, 69});
        comboColors.add(new Integer[]{1, 244, 45});
        comboColors.add(new Integer[]{255, 61, 168});
        comboColors.add(new Integer[]{55, 236, 179});
        comboColors.add(new Integer[]{230, 69, 255});
        comboColors.add(new Integer[]{255, 140, 0});
        comboColors.add(new Integer[]{10, 120, 255});
    }

    public void markFinished() {
        if (this.finished) return; // prevent double-run
        this.finished = true;
    }
    public void update() {
        updateBarFill();
        Iterator<Coin> coinIterator = coins.iterator();
        while (coinIterator.hasNext()) {
            Coin coin = coinIterator.next();
            coin.update();
            // Each coin is updated first and removed in the same pass once isDone reports true.
            if (coin.isDone()) {
                coinIterator.remove();
            }
        }
    }

    /**
     * A price goal takes precedence over dishes. If both are zero, goalIcon keeps its previous
     * value and the fill eases toward 0.
     */
    public final void updateBarFill() {
        Level currentLevel = LevelInfo.getCurrentLevel();
        float goal = 0;
        float currentValue = 0;
        if (currentLevel.priceGoal != 0) {
            goalIcon = coinIcon;
            currentValue = (ScoreManager.getEarnedMoney());
            goal = (currentLevel.priceGoal);
        } else if (currentLevel.dishesToServe != 0) {
            goalIcon = plateIcon;
            currentValue = (ScoreManager.getDishesServed());
            goal = (currentLevel.dishesToServe);
        }

        // Earned 30 of a goal of 120 gives a target of 0.25; 150 of 120 is clamped to 1; no goal
        // gives 0.
        float fill = goal != 0 ? currentValue / goal : 0;
        fill = fill > 1 ? 1 : fill;
        barFill = Utility.lerp(barFill, fill, 0.1f);
    }

    public final void drawCustomerCount(e_2 spriteBatch, float x, float y) {
        GameFont font = Game.font3;
        float scale = textScale * 2.5f;
        String xStr = ScoreManager.getServedCustomers() + "/" + ScoreManager.getTotalCustomers();
        // Centres the text on (x, y) by subtracting half of its scaled width and line height. The
        // scale is 0.7 × 2.5 = 1.75.
        float ax = (x - font.getStringWidth(xStr) * scale / 2);
        float ay = (y - font.getLineHeight() * scale / 2);
        font.drawString(spriteBatch, xStr, ax, ay, scale);
    }

    public final void drawCoinBar(e_2 spriteBatch, float x, float y) {
        float bWidth = coinBarFill.getWidth();
        // Only the leftmost w pixels are drawn. barFill 0.5 on a 200-wide bitmap draws 100. The
        // position uses the full width, so the left edge stays fixed as the bar grows.
        float w = barFill * bWidth;
        int r = 255;
        int g = 255;
        int b = 255;
        int a = 255;
        Bitmap.drawRegion(spriteBatch, coinBarFill, x - coinBarFill.getWidth() / 2, y - coinBarFill.getHeight() / 2,
                0, 0, w, coinBarFill.getHeight(), r, g, b, a, coinBarFill.getWidth() / 2, coinBarFill.getHeight() / 2, 0, 1, 1);

        Level currentLevel = LevelInfo.getCurrentLevel();
        String xStr = "";
        // Uses the same precedence as updateBarFill, with the goal cast to int, for example "45 /
        // 100". With neither goal set, the label is empty.
        if (currentLevel.priceGoal != 0) {
            xStr = ScoreManager.getEarnedMoney() + " / " + (int) currentLevel.priceGoal;
        } else if (currentLevel.dishesToServe != 0) {
            xStr = ScoreManager.getDishesServed() + " / " + (int) currentLevel.dishesToServe;
        }

        float scale = textScale * 1.5f;
        GameFont font = Game.font3;
        float ax = (x - font.getStringWidth(xStr) * scale / 2);
        float ay = (y - font.getLineHeight() * scale / 2);
        font.drawString(spriteBatch, xStr, ax, ay, scale);
    }

    public final void drawTimer(e_2 spriteBatch, float x, float y) {
        GameFont font = Game.font3;
        float scale = textScale * 2.5f;
        String timesStr = Time.formatDuration(ScoreManager.getRemainingTime());
        // A null result skips the text. Unlike the counts, this text is left-aligned at x.
        if (timesStr != null) {
            font.drawString(spriteBatch, timesStr, x, y - font.getLineHeight() * scale / 2, scale);
        }
    }

    public void draw(e_2 spriteBatch) {
        // Items are drawn in order, so each one covers the earlier ones: panel, coin bar, combo,
        // score, goal icon, coins, then timer or customers.
        Bitmap.drawBitmap(spriteBatch, coinPanel, GameManager.screenWidth * 0.5f - coinPanel.getWidth()/2, GameManager.screenOffsetY + 0);
        drawCoinBar(spriteBatch, 327, GameManager.screenOffsetY + 30);
        if (ComboManager.isComboActive()) drawComboBar(spriteBatch, 479, GameManager.screenOffsetY + 64);
        Bitmap.drawBitmap(spriteBatch, comboCountIcon, GameManager.screenWidth * 0.55f - comboCountIcon.getWidth()/2, 65 - comboCountIcon.getHeight()/2 + GameManager.screenOffsetY);
        drawComboCount(spriteBatch, GameManager.screenWidth * 0.55f, GameManager.screenOffsetY + 65);
        drawScore(spriteBatch, GameManager.screenWidth * 0.73f, GameManager.screenHeight * 0.024f + GameManager.screenOffsetY);
        // goalIcon is only set by updateBarFill, so update must run first on a level that has a
        // price or dish goal.
        Bitmap.drawBitmap(spriteBatch, goalIcon, Coin.TARGET_X - goalIcon.getWidth()/2, Coin.TARGET_Y - goalIcon.getHeight()/2 + GameManager.screenOffsetY);

        Iterator<Coin> itr = coins.iterator();
        while (itr.hasNext()) {
            Coin coin = itr.next();
            coin.paint(spriteBatch, Point.ZERO);
        }

        // A level with a non-zero time shows the timer; otherwise it shows served versus total
        // customers.
        if(LevelInfo.getCurrentLevel().getLevelTime()!=0){
            Bitmap.drawBitmap(spriteBatch, timerIcon, 35 - timerIcon.getWidth()/2, 34 - timerIcon.getHeight()/2 + GameManager.screenOffsetY);
            drawTimer(spriteBatch, 65, GameManager.screenHeight * 0.025f + GameManager.screenOffsetY);
        }else {
            Bitmap.drawBitmap(spriteBatch, customerIcon, 40 - customerIcon.getWidth()/2, 34 - customerIcon.getHeight()/2 + GameManager.screenOffsetY);
            drawCustomerCount(spriteBatch, GameManager.screenWidth * 0.13f, GameManager.screenHeight * 0.025f + GameManager.screenOffsetY);
        }
    }

    public final void drawComboBar(e_2 spriteBatch, float childX, float childY) {
        float mul = ComboManager.getComboProgress();
        mul = mul > 1 ? 1 : mul;
        // The bar shrinks as progress rises. Progress 0.25 draws 75% of the width, and 1 or more
        // draws nothing.
        mul = 1 - mul;
        float bWidth = comboBarFill.getWidth();
        float w = mul * bWidth;
        // Combo count minus one selects the tint, so colours exist for counts 1 through 9.
        int index = ComboManager.getComboCount() - 1;
        int r = comboColors.get(index)[0];
        int g = comboColors.get(index)[1];
        int b = comboColors.get(index)[2];
        int a = 255;
        Bitmap.drawRegion(spriteBatch, comboBarFill, childX - comboBarFill.getWidth() / 2, childY - comboBarFill.getHeight() / 2,
                0, 0, w, comboBarFill.getHeight(), r, g, b, a, comboBarFill.getWidth() / 2, comboBarFill.getHeight() / 2, 0, 1, 1);
    }

    public final void drawComboCount(e_2 spriteBatch, float x, float y) {
        GameFont font = Game.font3;
        float scale = textScale * 1.5f;
        String xStr = ComboManager.getComboCount() + "";
        float ax = (x - font.getStringWidth(xStr) * scale / 2);
        float ay = (y - font.getLineHeight() * scale / 2);
        font.drawString(spriteBatch, xStr, ax, ay, scale);
    }

    public final void drawScore(e_2 spriteBatch, float x, float y) {
        GameFont font = Game.font3;
        float scale = textScale * 1.5f;
        String xStr = ScoreManager.getScore() + "";
        font.drawString(spriteBatch, xStr, x, y - font.getLineHeight() * scale / 2, scale);
    }


    public void deallocate() {
    }

    public static void pause() {
        
    }

    public static void resume() {
        
    }

    public void addCoin(Coin coin) {
        coins.add(coin);
    }
}
