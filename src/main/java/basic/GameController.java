/*
 * Drives the game's screen flow: it owns the GameView, creates scenes, binds each one to itself
 * with a request code, and reacts in onResult when a scene reports back. Startup shows the splash,
 * then a sound prompt, then the main menu. Choosing a level loads a stage file behind a loading
 * screen while the view calls back every frame, and then the level is shown. Pause and resume go
 * through pauseGame and initialize, which share static flags. exitApp saves the highest unlocked
 * level to the record store before shutting down.
 */
package basic;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import unnamed.ContinuePromptScreen;
import unnamed.ExitScreen;
import unnamed.GameLevel;
import unnamed.HelpScreen;
import unnamed.LevelProgress;
import unnamed.LevelSelectScreen;
import unnamed.LoadingScreen;
import unnamed.MainMenu;
import unnamed.MainMenu2;
import unnamed.MusicVolumeScreen;
import unnamed.Point;
import unnamed.SoundPromptScreen;
import unnamed.SplashScreen;

public final class GameController implements ResultListener {

	public BeginMidlet midlet = null;

	private GameView view = null;
	/**
	 * Static, so the one-time setup in initialize runs only on the first call; later calls take
	 * the resume branch.
	 */
	private static boolean initPending = true;
	/**
	 * Set by pauseGame and consumed by initialize; gameActive makes a second pauseGame call a
	 * no-op until the game is resumed.
	 */
	private static boolean resumePending = false;
	private static boolean gameActive = false;
	/**
	 * Request codes used while a stage loads: the view calls back with stageReadyCode on each
	 * frame, and the level reports progress with stageStartCode.
	 */
	private static int stageReadyCode = 100;
	private static int stageStartCode = 150;
	/**
	 * The last progress value reported by the level, from 0 to 100; 100 means the stage is ready
	 * to show.
	 */
	private static int loadProgress = 0;
	private ContinuePromptScreen pauseScreen = null;
	private SoundPromptScreen musicChoiceDialog = null;
	private SplashScreen splashScreen = null;
	private MainMenu2 mainMenu = null;
	private MusicVolumeScreen settingsScreen = null;
	private HelpScreen helpScreen = null;
	private LevelSelectScreen levelSelectScreen = null;
	private GameLevel gameLevel = null;
	private LoadingScreen loadingScreen = null;
	private MainMenu gameMenu = null;
	/**
	 * The stage number chosen on level select, compared with the unlocked maximum when that level
	 * is cleared.
	 */
	public static int currentStage = 0;
	private Image nameLogo = null;
	private Image logoImage = null;
	private ExitScreen exitScreen = null;
	/**
	 * Set by the main menu's link item; the view's loop opens the link once and then clears this
	 * flag.
	 */
	public static boolean moreRequested = false;

	public GameController(BeginMidlet midlet) {
		this.midlet = midlet;
	}

	/**
	 * Called from startApp and from every showNotify, so it must tell the first start apart from a
	 * resume.
	 */
	public final void initialize() {
		if (initPending) {
			initPending = false;
			SoundPlayer.init();
			// key mapping is read from the config file, one entry per index
			KeyState.keys = new int[20];
			Settings keyConfig = Point.readConfig("/config.txt");
			// A missing index maps to 0. GameView's key handlers never check index 0, so that
			// entry is unused.
			for (int i = 19; i >= 0; i--) {
				KeyState.keys[i] = keyConfig.getInt(String.valueOf(i), 0);
			}
			ScreenConfig.loadConfig();
			// The view becomes the displayed canvas and its loop thread starts painting the scenes
			// that are added below.
			view = new GameView(this);
			Display.getDisplay(midlet).setCurrent(view);
			view.startLoop();
			gameActive = true;
			splashScreen = new SplashScreen();
			splashScreen.reset(0);
			// The splash reports back with code 220, and that handler shows the sound prompt.
			splashScreen.bind(220, this);
			nameLogo = Point.loadImage("/name.png");
			logoImage = Point.loadImage("/logo_1.png");
			splashScreen.setImages(nameLogo, logoImage);
			GameView.addScene(splashScreen);
			splashScreen.setDuration(3000);
			// The highest unlocked level is kept in record "stageRms"; when that record does not
			// exist yet, it starts at 1.
			if (ImageLoader.hasRecord("stageRms")) {
				ImageLoader.openRecord("stageRms");
				LevelSelectScreen.maxLevel = ImageLoader.readInt();
				ImageLoader.closeRecord();
			} else {
				LevelSelectScreen.maxLevel = 1;
			}
		} else if (resumePending) {
			// Restarts frame timing so the paused time is not counted in frameDelta. It then adds
			// the pause prompt over the frozen scene; code 200 dismisses the prompt.
			GameView.resetTimer();
			gameActive = true;
			resumePending = false;
			GameView.addScene(pauseScreen);
		}
	}

	/**
	 * Runs on pauseApp, and on hideNotify while the loop is running.
	 */
	public final void pauseGame() {
		if (gameActive) {
			SoundPlayer.pause();
			GameView.pauseLoop();
			gameActive = false;
			resumePending = true;
			if (pauseScreen == null) {
				pauseScreen = new ContinuePromptScreen();
			}
			pauseScreen.bind(200, this);
			// Freezes the scene that is on top now. The pause prompt is only added on resume, and
			// addScene unfreezes it then. Throws if no scene is shown.
			GameView.freezeTop();
		}
	}

	/**
	 * Writes LevelSelectScreen.maxLevel as one int to "stageRms", which initialize reads back. It
	 * then releases sound, stops the loop, empties both caches and notifies the platform. If a
	 * record call throws, all the later steps are skipped.
	 */
	public final void exitApp() {
		try {
			ImageLoader.createRecord("stageRms");
			try {
				// A failed write is only printed, and commitRecord still runs.
				StreamHolder.dataOut.writeInt(LevelSelectScreen.maxLevel);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ImageLoader.commitRecord();
			SoundPlayer.release();
			GameView.stopLoop();
			ImageCache.clear();
			SpriteDataCache.clear();
			midlet.notifyDestroyed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * One dispatcher for every scene. requestCode is the id the scene was bound with; resultCode
	 * and message carry its answer, such as a stage number from level select or the label of a
	 * menu item.
	 */
	public final void onResult(int requestCode, int resultCode, String message) {
		// Yes/no answer. 1 clears all scenes and returns to the main menu without its logo. 0
		// removes the exit screen and shows the in-game menu over the frozen scenes.
		if (requestCode == 315) {
			if (resultCode == 1) {
				System.out.println("YES");
				GameView.clearScenes();
				musicChoiceDialog = null;
				if (mainMenu == null) {
					mainMenu = new MainMenu2();
				}
				mainMenu.bind(230, this);
				MainMenu2.loadResources();
				mainMenu.logoPlaying = false;
				SoundPlayer.play("/music/zhucaidan.mid", -1);
				SoundPlayer.stop();
				MainMenu2.logoSprite = null;
				GameView.addScene(mainMenu);
			} else if (resultCode == 0) {
				System.out.println("NO");
				GameView.removeScene(exitScreen);
				if (gameMenu == null) {
					gameMenu = new MainMenu();
				}
				GameView.setAllScenesFrozen(true);
				gameMenu.bind(290, this);
				GameView.addScene(gameMenu);
			}
		} else if (requestCode == 200) {
			// Once the prompt is removed, the frozen game scene is at index 0 again, so
			// unfreezeTop restarts it before sound resumes.
			GameView.removeScene(pauseScreen);
			GameView.unfreezeTop();
			SoundPlayer.resume();
		} else if (requestCode == 220) {
			// The splash is rebound to 221, which onResult ignores, and the sound prompt goes on
			// top with code 210.
			splashScreen.reset(0);
			splashScreen.bind(221, this);
			splashScreen.setDuration(3000);
			if (musicChoiceDialog == null) {
				musicChoiceDialog = new SoundPromptScreen();
			}
			musicChoiceDialog.bind(210, this);
			GameView.addScene(musicChoiceDialog);
		} else if (requestCode == 221) {
		} else if (requestCode == 210) {
			// Both answers start with music off at volume 0. Answer 1 also sets musicPending, so
			// applySoundDefaults then turns music on. In either case the main menu follows with
			// its logo playing.
			GameView.clearScenes();
			musicChoiceDialog = null;
			if (resultCode == 1) {
				MainMenu2.musicPending = true;
				SoundPlayer.setMusicEnabled(false);
				SoundPlayer.setVolume(0);
				MusicVolumeScreen.setVolumeLevel(0);
			} else if (resultCode == 0) {
				MainMenu2.musicPending = false;
				SoundPlayer.setMusicEnabled(false);
				SoundPlayer.setVolume(0);
				MusicVolumeScreen.setVolumeLevel(0);
			}
			if (MainMenu2.musicPending) {
				applySoundDefaults();
			}
			if (mainMenu == null) {
				mainMenu = new MainMenu2();
			}
			mainMenu.bind(230, this);
			MainMenu2.loadResources();
			mainMenu.logoPlaying = true;
			SoundPlayer.currentTrack = "/music/zhucaidan.mid";
			GameView.addScene(mainMenu);
		} else if (requestCode == 305) {
			GameView.removeScene(exitScreen);
			// The main menu is rebuilt from scratch after the exit screen closes, with no logo and
			// with sound stopped.
			mainMenu = new MainMenu2();
			mainMenu.bind(230, this);
			MainMenu2.loadResources();
			MainMenu2.logoSprite = null;
			SoundPlayer.stop();
			GameView.addScene(mainMenu);
		} else if (requestCode == 310) {
			GameView.removeScene(exitScreen);
			// A fresh exit screen that shows its logo, again bound to 300.
			exitScreen = new ExitScreen();
			exitScreen.showLogo = true;
			exitScreen.loadLogo();
			exitScreen.bind(300, this);
			GameView.addScene(exitScreen);
		} else if (requestCode == 230) {
			// Main menu choice, matched on the label of the chosen item. Overlays freeze every
			// scene below them. This item only sets flags, and GameView's loop opens the link on
			// its own thread.
			if (message.equals("更多目录")) {
				GameView.openLinkPending = true;
				moreRequested = true;
			} else if (message.equals("游戏设置")) {
				if (settingsScreen == null) {
					settingsScreen = new MusicVolumeScreen();
				}
				settingsScreen.bind(240, this);
				settingsScreen.loadResources();
				GameView.setAllScenesFrozen(true);
				GameView.addScene(settingsScreen);
			} else if (message.equals("游戏帮助")) {
				if (helpScreen == null) {
					helpScreen = new HelpScreen();
				}
				helpScreen.bind(250, this);
				helpScreen.initPages();
				GameView.setAllScenesFrozen(true);
				GameView.addScene(helpScreen);
			} else if (message.equals("开始游戏")) {
				// Before level select loads, the scenes are cleared, the menu's resources are
				// unloaded and both caches are emptied.
				LevelProgress.reset();
				GameView.clearScenes();
				MainMenu2.unloadResources();
				mainMenu = null;
				ImageCache.clear();
				SpriteDataCache.clear();
				if (levelSelectScreen == null) {
					levelSelectScreen = new LevelSelectScreen();
				}
				levelSelectScreen.bind(260, this);
				LevelSelectScreen.loadResources();
				GameView.addScene(levelSelectScreen);
			} else if (message.equals("关于游戏")) {
				if (helpScreen == null) {
					helpScreen = new HelpScreen();
				}
				helpScreen.bind(251, this);
				helpScreen.initCredits();
				GameView.setAllScenesFrozen(true);
				GameView.addScene(helpScreen);
			} else if (message.equals("退出游戏")) {
				GameView.setAllScenesFrozen(true);
				exitScreen = new ExitScreen();
				exitScreen.bind(300, this);
				GameView.addScene(exitScreen);
				System.out.println("退出游戏");
			}
		} else if (requestCode == 300) {
			// Exit screen answer: 1 quits through exitApp; 0 sets the link flag and stops the
			// loop.
			if (resultCode == 1) {
				System.out.println("MESSAGE_OPEN");
				exitApp();
			} else if (resultCode == 0) {
				System.out.println("MESSAGE_CLOSE");
				GameView.openLinkPending = true;
				GameView.stopLoop();
			}
		} else if (requestCode == 240) {
			// Settings and help opened from the main menu (240, 250, 251) unfreeze every scene
			// when they close. The settings screen closes only on result 2.
			if (resultCode == 2) {
				GameView.removeScene(settingsScreen);
				settingsScreen = null;
				GameView.setAllScenesFrozen(false);
			}
		} else if (requestCode == 250) {
			GameView.removeScene(helpScreen);
			helpScreen = null;
			GameView.setAllScenesFrozen(false);
		} else if (requestCode == 251) {
			GameView.removeScene(helpScreen);
			helpScreen = null;
			GameView.setAllScenesFrozen(false);
		} else if (requestCode == 241) {
			// The copies opened from the in-game menu (241, 252, 253) unfreeze only gameMenu, so
			// the level underneath stays frozen.
			if (resultCode == 2) {
				GameView.removeScene(settingsScreen);
				settingsScreen = null;
				gameMenu.setFrozen(false);
			}
		} else if (requestCode == 252) {
			GameView.removeScene(helpScreen);
			helpScreen = null;
			gameMenu.setFrozen(false);
		} else if (requestCode == 253) {
			GameView.removeScene(helpScreen);
			helpScreen = null;
			gameMenu.setFrozen(false);
		} else if (requestCode == 260) {
			// A level was chosen, and resultCode is its stage number. The loading screen replaces
			// everything, and level select's resources and the caches are released. The view then
			// calls back every frame while the level reads its stage file, for example
			// /stage/stage-3.txt for stage 3.
			if (loadingScreen == null) {
				loadingScreen = new LoadingScreen();
			}
			loadingScreen.bind(280, this);
			loadingScreen.reset();
			GameView.clearScenes();
			LevelSelectScreen.unloadResources();
			levelSelectScreen = null;
			ImageCache.clear();
			SpriteDataCache.clear();
			GameView.addScene(loadingScreen);
			GameView.setListener(stageReadyCode, this);
			if (gameLevel == null) {
				gameLevel = new GameLevel();
			}
			gameLevel.bind(stageStartCode, this);
			currentStage = resultCode;
			gameLevel.setProperties(
					Point.readConfig(new StringBuffer("/stage/stage-")
							.append(resultCode).append(".txt").toString()));
			gameLevel.startLoading();
			gameLevel.advanceState(0);
		} else if (requestCode == stageStartCode) {
			// When progress reaches 100, the per-frame callback is removed first. The level then
			// replaces the loading screen and is rebound to 270 for gameplay results.
			loadProgress = resultCode;
			loadingScreen.setProgress(loadProgress);
			if (loadProgress == 100) {
				GameView.setListener(0, null);
				GameView.clearScenes();
				gameLevel.bind(270, this);
				GameView.addScene(gameLevel);
			}
		} else if (requestCode == stageReadyCode) {
			// Per-frame tick while loading: once the level has reported a nonzero progress, that
			// value is passed back into advanceState.
			if (loadProgress != 0) {
				gameLevel.advanceState(loadProgress);
			}
		} else if (requestCode == 270) {
			// 77 opens the in-game menu over the frozen level; 88 means the level was cleared.
			if (resultCode == 77) {
				if (gameMenu == null) {
					gameMenu = new MainMenu();
				}
				GameView.setAllScenesFrozen(true);
				gameMenu.bind(290, this);
				MainMenu.loadAssets();
				GameView.addScene(gameMenu);
			} else if (resultCode == 88) {
				GameView.clearScenes();
				// Unlocks the next stage only when the highest unlocked stage is cleared. With a
				// maximum of 3, clearing 3 sets it to 4, and clearing 2 leaves it at 3.
				if (currentStage == LevelSelectScreen.getMaxLevel()) {
					LevelSelectScreen.setMaxLevel(currentStage + 1);
				}
				LevelSelectScreen.advanceLevel();
				if (levelSelectScreen == null) {
					levelSelectScreen = new LevelSelectScreen();
				}
				levelSelectScreen.bind(260, this);
				LevelSelectScreen.loadResources();
				GameView.addScene(levelSelectScreen);
			}
		} else if (requestCode == 290) {
			// In-game menu choice, matched by label. Resume removes the menu and unfreezes
			// everything. The other items open overlays on the in-game codes, or an exit screen
			// set up to confirm the return to the main menu.
			if (message.equals("继续游戏")) {
				GameView.removeScene(gameMenu);
				GameView.setAllScenesFrozen(false);
			} else if (message.equals("游戏设置")) {
				if (settingsScreen == null) {
					settingsScreen = new MusicVolumeScreen();
				}
				settingsScreen.bind(241, this);
				settingsScreen.loadResources();
				GameView.setAllScenesFrozen(true);
				GameView.addScene(settingsScreen);
			} else if (message.equals("游戏帮助")) {
				if (helpScreen == null) {
					helpScreen = new HelpScreen();
				}
				helpScreen.bind(252, this);
				helpScreen.initPages();
				GameView.setAllScenesFrozen(true);
				GameView.addScene(helpScreen);
			} else if (message.equals("关于我们")) {
				if (helpScreen == null) {
					helpScreen = new HelpScreen();
				}
				helpScreen.bind(253, this);
				helpScreen.initCredits();
				GameView.setAllScenesFrozen(true);
				GameView.addScene(helpScreen);
			} else if (message.equals("回主菜单")) {
				GameView.setAllScenesFrozen(true);
				GameView.removeScene(exitScreen);
				exitScreen = new ExitScreen();
				exitScreen.showLogo = false;
				exitScreen.returnConfirm = true;
				exitScreen.loadLogo();
				exitScreen.bind(300, this);
				GameView.addScene(exitScreen);
			}
		}
	}

	/**
	 * Turns music on at volume 60, sets the settings screen to level 3 and resumes playback;
	 * called when the player accepts sound at startup.
	 */
	public static void applySoundDefaults() {
		SoundPlayer.setMusicEnabled(true);
		SoundPlayer.setVolume(60);
		MusicVolumeScreen.setVolumeLevel(3);
		SoundPlayer.resume();
	}
}
