/*
 * Runs the game as a frame-by-frame state machine on a task thread, drawing each frame into the
 * canvas's off-screen buffer. Each pass of run dispatches on state, then draws the soft keys,
 * flushes the buffer and sleeps to fill frameDelayMs. State 1 builds a level, 0 loads it behind
 * the progress bar and 3 plays it; 77 offers a continue, 14 moves to the next level, 99 and 100
 * show the all-clear text, 7 and 8 end with the score, and 43 and 44 return to the menu.
 * hideNotify parks play in 55 and the right soft key sends it to 43, both keeping returnState for
 * resuming.
 */
import javax.microedition.lcdui.Graphics;

public class GameLoop extends SoftKeyPanel implements Runnable, Listener {
    /**
     * Loop condition of run. Callers set it before submitting the task, and states 8 and 44 clear
     * it so the thread ends.
     */
    public boolean running = false;
    public ScreenPainter renderer = new ScreenPainter();
    public GameLevel level;
    public int keys;
    /**
     * Target frame length in milliseconds; a frame that finishes early sleeps for the rest.
     */
    public int frameDelayMs = 50;
    public Graphics graphics;
    public byte state;
    /**
     * Hero carried from a finished level into the next one; set in state 14 and consumed in state
     * 0.
     */
    public PlayerShip savedHero;
    /**
     * Frames since the hero last fired; counts up in state 3 and is reset according to fireRate.
     */
    public byte fireFrames = 0;
    /**
     * State to resume after a pause. hideNotify and onSelect set it, and state 55 and
     * Main.resumeGame read it.
     */
    public byte returnState;
    public byte levelNumber = 1;
    /**
     * When true, run skips its reset, so a resumed game keeps its level, hero and state.
     */
    public boolean paused = false;
    public boolean escapePressed = false;
    /**
     * Continues used, including resumes from state 55. At 10 or more, state 77 goes straight to
     * game over.
     */
    public byte continueCount;
    /**
     * Frames left on the continue screen; state 1 resets it to 100.
     */
    public byte countdown = 100;
    public WrappedText storyText;
    public boolean hidden = false;

    public GameLoop() {
        this.setKeyHandler(this);
        this.setTranslator(Main.resourceManager);
    }

    public void hideNotify() {
        super.hideNotify();
        // States 44 and 8 are already stopping the loop, and hidden blocks repeat calls.
        // returnState is not overwritten with 55 itself, so the state that was interrupted
        // survives.
        if (this.state != 44 && this.state != 8 && !this.hidden) {
            if (this.state != 55) {
                this.returnState = this.state;
            }

            this.state = 55;
            this.hidden = true;
        }

    }

    public void showNotify() {
        super.showNotify();
        // Clearing hidden does not leave state 55; play resumes only when a key is pressed there.
        if (this.hidden) {
            this.hidden = false;
        }

    }

    public void run() {
        try {
            Thread.sleep(10L);
        } catch (Exception e) {
        }

        // A fresh game (paused false) clears the screen and starts level 1 in state 1 with no
        // continues used; a resume keeps graphics, level and state from the earlier run.
        if (!paused) {
        this.graphics = this.getBufferGraphics();
        this.renderer.setCanvas(this.graphics, 176, 208);
        this.renderer.fillScreen(16777215);
        this.continueCount = 0;
        this.levelNumber = 1;
        this.state = 1;
        }
        while(this.running) {
            this.renderer.setCanvas(this.graphics, 176, 208);
            long frameStart = System.currentTimeMillis();
        
        switch (state){
        	// Each frame reads more of the stage and repaints the progress bar. Frames are not
        	// paced in this state, so loading runs without sleeping.
        	case 0:
        		this.renderer.fillScreen(16777215);
                this.level.stage.readCommands();
                Main.progressBar.paint(this.graphics);
                // When loading finishes, a hero carried over from the previous level replaces the
                // new one, with damageTaken and invincibleTimer reset.
                if (this.level.stage.finished) {
                    this.level.loadStage();
                    if (this.savedHero != null) {
                        this.level.hero = this.savedHero;
                        this.level.hero.damageTaken = 0;
                        this.level.hero.invincibleTimer = 0;
                        this.savedHero = null;
                    }

                    this.level.resetMapPosition();
                    this.state = 3;
                }
                break;
        	case 1:
        		this.escapePressed = false; this.renderer.fillScreen(16777215); this.countdown = 100; 
        		// A new GameLevel is built for levelNumber each time, both when a level starts and
        		// after a continue from state 77.
        		this.level = new GameLevel(this.levelNumber); this.level.paused = false; 
        		// The progress bar repaints this canvas over a white background, with an empty
        		// label.
        		Main.progressBar.attach(16777215, this); 
        		Main.progressBar.setLabel("", Layout.MENU_FONT, 0); 
        		Main.progressBar.setBarLayout(Layout.GRID_X[12], Layout.GRID_Y[1], 16766976, 16728128); 
        		Main.progressBar.setPosition(Layout.GRID_X[2], Layout.GRID_Y[12]);
        		this.state = 0;
        		break;
        	case 3:
        		this.renderer.fillScreen(16777215);
                // damageTaken 13 opens the continue countdown.
                if (this.level.hero.damageTaken == 13) {
                    // The change to 77 takes effect on the next frame; the rest of this frame
                    // still updates and paints.
                    this.state = 77;
                }

                this.level.advanceScroll();
                this.level.updateObjectSprites();
                // The hero fires only when fireFrames is 0; the reset below sets the period from
                // fireRate: 6, 5 or 4 frames for values 0, 1 and 2.
                if (this.fireFrames == 0) {
                    this.level.hero.fire();
                }

                this.level.hero.updateBullets();
                this.level.updateItems();
                this.level.spawnEnemies();
                this.level.updateEnemyAttacks();
                this.level.updateBullets();
                this.level.updateSwords();
                this.level.checkCoinCollection();
                this.level.spawnBoss();
                ++this.fireFrames;
                this.level.paintMap(this.graphics);
                this.level.paintCoins(this.graphics);
                this.level.paintObjects(this.graphics);
                this.level.paintBullets(this.graphics);
                this.level.paintSwords(this.graphics);
                this.level.paintEnemies(this.graphics);
                if (this.level.started) {
                    this.level.updateBossFight();
                    this.level.paintBossFight(this.graphics);
                    // In boss phase 2, a damageTaken of 15 ends the level: on level 5 with the
                    // all-clear screen (99), elsewhere by advancing (14). Any other value is set
                    // to 14.
                    if (this.levelNumber == 5) {
                        if (this.level.boss.phase == 2) {
                            if (this.level.hero.damageTaken == 15) {
                                this.state = 99;
                            }

                            if (this.level.hero.damageTaken != 14) {
                                this.level.hero.damageTaken = 14;
                            }
                        }
                    } else if (this.level.boss.phase == 2) {
                        if (this.level.hero.damageTaken == 15) {
                            this.state = 14;
                        }

                        if (this.level.hero.damageTaken != 14) {
                            this.level.hero.damageTaken = 14;
                        }
                    }
                }

                this.level.paintExplosions(this.graphics);
                this.level.hero.paintBullets(this.graphics);
                this.level.paintHeroState(this.graphics);
                this.level.paintItems(this.graphics);
                this.level.paintPowerGauge(this.graphics);
                this.level.paintEffects(this.renderer);
                this.level.paintHud(this.graphics, this.renderer);
                switch(this.level.hero.fireRate) {
                case 0:
                    if (this.fireFrames >= 6) {
                        this.fireFrames = 0;
                    }
                    break;
                case 1:
                    if (this.fireFrames >= 5) {
                        this.fireFrames = 0;
                    }
                    break;
                case 2:
                    
                    if (this.fireFrames >= 4) {
                        this.fireFrames = 0;
                    }
                }

                // Keys are read after painting, so this frame's input affects the next frame's
                // update.
                this.handleInput();
                // Only the right soft key gets a label; onSelect handles its press.
                this.setSoftKeys(null, SoftKeyPanel.translate("command menu"));
                break;
        	// State 7 paints one blank frame before 8 stops the loop and passes the hero's score
        	// to Main.endGame.
        	case 7:
        		this.renderer.fillScreen(16777215);
                this.state = 8;
                
                break;
                
                
        	case 8:
        		this.running = false;
                Main.instance.endGame(this.level.hero.score);
                break;
                
                
        	case 14:
        		// The hero is kept in savedHero so state 0 can restore it into the next level.
        		this.savedHero = this.level.hero;
                ++this.levelNumber;
                this.level = null;
                this.state = 1;
                break;
                
                
        	// One black frame is shown before 44 stops this loop and shows the menu in state 2,
        	// whose own task then runs.
        	case 43:
        		 this.renderer.fillScreen(0);
                 this.state = 44;
                 break;
                 
                 
        	case 44:
        		 this.running = false;
                 Main.instance.showMenu((short)2);         
                 break;

        	// The frozen map, coins and objects are repainted under a prompt every frame. Any key
        	// returns to returnState and counts as a continue.
        	case 55:
        		 this.renderer.fillScreen(16777215); this.setSoftKeys(null, null); level.paintMap(graphics); level.paintCoins(graphics); 
        		 level.paintObjects(graphics); graphics.drawString("按任意键继续游戏", Layout.GRID_X[8], Layout.GRID_Y[8], Graphics.TOP | Graphics.HCENTER); keys = pollKeys(); if (keys != 0){ continueCount++; state = returnState; } 
        		 break;
        	// Each frame lowers countdown first and shows it divided by 10, so the first frame
        	// passes 99 / 10 = 9 to drawNumber. Keys count only once countdown is below 90, from
        	// the eleventh frame. A key restarts levelNumber through state 1, and reaching 0 ends
        	// the game through 7.
        	case 77:
        		this.renderer.fillScreen(16777215);
                this.setSoftKeys(null, null);
                this.level.paintMap(this.graphics);
                this.level.paintCoins(this.graphics);
                this.level.paintObjects(this.graphics);
                --this.countdown;
                if (this.continueCount < 10) {
                    this.graphics.drawString(SoftKeyPanel.translate("continue"), Layout.GRID_X[8], Layout.GRID_Y[8], Graphics.TOP | Graphics.HCENTER);
                    this.renderer.drawNumber(GameLevel.digitsImage, Layout.GRID_X[8], Layout.GRID_Y[10], this.countdown / 10, Graphics.TOP | Graphics.HCENTER);
                    if (this.countdown < 90) {
                        this.keys = this.pollKeys();
                        if (this.keys != 0) {
                            ++this.continueCount;
                            this.state = 1;
                        }
                    }

                    if (this.countdown == 0) {
                        this.continueCount = 0;
                        this.state = 7;
                    }

                    break;
                }

                // With 10 or more continues used, the countdown is skipped and the game ends.
                this.continueCount = 0;
                this.state = 7;
        		break;
        	// The all-clear text is built once here; state 100 only repaints and scrolls it.
        	case 99:
        		this.renderer.fillScreen(16777215);
                this.renderer.tileBackground(GameScreen.menuBackground);
                this.graphics.setColor(0);
                this.graphics.fillRect(0, Layout.GRID_Y[3], 176, Layout.GRID_Y[10]);
                this.storyText = new WrappedText();
                this.storyText.setText(SoftKeyPanel.translate("allClear"), 10028805, 0, Layout.GRID_X[14], Layout.GRID_Y[9]);
                this.storyText.setOrigin(Layout.GRID_X[1], Layout.GRID_Y[4]);
                this.state = 100;
        		break;
        	case 100:
        		this.renderer.fillScreen(16777215);
                this.renderer.tileBackground(GameScreen.menuBackground);
                this.graphics.setColor(0);
                this.graphics.fillRect(0, Layout.GRID_Y[3], 176, Layout.GRID_Y[10]);
                this.keys = this.pollKeys();
                // Bit 2 is game action UP (1 << 1) and bit 64 is DOWN (1 << 6), as set by
                // keyPressed.
                if ((this.keys & 2) != 0) {
                    this.storyText.scroll(0);
                } else if ((this.keys & 64) != 0) {
                    this.storyText.scroll(1);
                }

                this.storyText.paint(this.graphics);
                this.setSoftKeys(null, SoftKeyPanel.translate("command jump"));
                this.drawSoftKeys(this.graphics, this.renderer, 1, 16777215, 16728128);
        		break;
        }
        
            
            // Runs after every state's drawing, so the soft keys sit on top of the frame.
            this.drawSoftKeys(this.graphics, this.renderer, 1, 16777215, 16728128);
            this.flushBuffer();
            // Pacing example: a frame that took 30 ms sleeps 20 ms more to reach 50 ms; a slower
            // frame does not sleep.
            if (this.state != 0) {
                long elapsed = System.currentTimeMillis() - frameStart;
                if (elapsed < this.frameDelayMs) {
                    try {
                        Thread.sleep(this.frameDelayMs - elapsed);
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    private void handleInput() {
        this.keys = this.pollKeys();
        this.level.handleKeyInput(this.keys);
    }

    /**
     * Only the right soft key (-7) acts, and the left (-6) is ignored. During play or loading it
     * saves the state and quits through 43. On the all-clear screens it ends the game through 7,
     * and on the continue screen it does nothing.
     */
    public void onSelect(int id) {
        if (id != -6) {
            if (id == -7) {
                if (this.state != 77 && this.state != 99 && this.state != 100) {
                    this.returnState = this.state;
                    this.escapePressed = true;
                    this.state = 43;
                }

                if (this.state == 99 || this.state == 100) {
                    this.state = 7;
                }
            }
        }

    }
}
