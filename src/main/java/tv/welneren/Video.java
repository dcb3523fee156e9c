/*
 * Drives the main live-TV screen: a channel pager, a local video player, a sliding cast and remote
 * control panel and, on television builds, a media session and an on-screen remote overlay. Pager
 * page n shows channels.get(n - 1). currentChannel holds the 1-based page of what is playing, or
 * -1 when nothing is. Play requests from the pager, buttons, keys, popups and the media session
 * reach playCurrentChannel or playChannel. These send to the cast controller while castActive is
 * set, and otherwise drive the player controller, guide loader and session state. Main-thread
 * handlers run the delayed work: collapsing the expanded player, reloading guide data when a
 * program ends, polling cast status and fading the remote overlay.
 */
package tv.welneren;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialripple.MaterialRippleLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class Video extends FragmentActivity {
	public Picasso imageLoader;
	Handler uiHandler;
	CastController castController;
	ViewPager pager;
	ChannelPagerAdapter pagerAdapter;
	Context context;
	private View decorView;
	/**
	 * Read from resources in onCreate. Tablets are locked to landscape and get a second set of
	 * channel and volume controls plus a program info pane, so many branches below split on this
	 * flag.
	 */
	Boolean tablet = false;
    ChannelQuery guideManager;
	ArrayList<Channel> channels;
	private Boolean configLoaded = false;
	ImageButton remoteButton;
	ImageButton remoteButtonBlack;
	/**
	 * Remote volume in steps from 0 to 7. Each step is 15 on the 0 to 100 seek bars, so step 7
	 * gives 105, which the key handler clamps to 100.
	 */
	int volumeLevel = 0;
    private Toast volumeToast;
    private SeekBar toastVolumeSeekBar;
    /**
     * Only the first selectChannel call moves the pager to the selected page; later calls leave
     * the visible page where the user put it.
     */
    Boolean initialPageLoad = true;
    ImageButton leftAction;
    ImageButton leftActionBlack;
    ImageButton rightAction;
    ImageButton rightActionBlack;
    /**
     * Result code under request 1 that makes onActivityResult schedule a relaunch of this activity
     * and end the process.
     */
    private static final int RESULT_KILL = 1;
    public Boolean television = false;
	Boolean autoRotate = true;
	/**
	 * Set just before this app's own popup activities are launched, so the pause and resume around
	 * the popup skip all playback handling; onResume clears it again.
	 */
	private Boolean skipResume = false;
    /**
     * Tips queued by showTip, in the order they were requested; this class shows only the first
     * one, and only once channels exist.
     */
    ArrayList<CastQueueItem> showcases = new ArrayList<CastQueueItem>();
    Boolean showcaseShown = false;
    CastQueueItem currentShowcase = null;
    com.a.a.a.v activeShowcase = null;
    /**
     * True while the control panel is on screen. expandPlayer sets it false when the video grows
     * to fill the display, and the key, back and click handlers branch on it.
     */
    private Boolean panelExpanded = true;
    MediaSession mediaSession;
    DeviceManager remoteController;
    /**
     * Keeps the delayed long-press stop from being posted again while the centre key auto-repeats
     * its ACTION_DOWN events.
     */
    boolean enterKeyPressed = false;
    private boolean fullscreenActive = false;
    public boolean lowMemory = false;
    /**
     * Pager page asked for by the launching intent's channel extra, or -1 when absent.
     * updateMediaSessionActivity puts currentChannel in that same extra, so relaunching from the
     * session reopens the playing channel.
     */
    private int startChannel = -1;
    PlayerController playerController = null;
    /**
     * Tracks whether playback is playing or paused for the media session; IDLE until something
     * first plays, and onResume only reloads guide data once this has left IDLE.
     */
    PlayerState playerState = PlayerState.IDLE;
    private ProgramItem currentProgram;
    private Handler mainHandler;
    private Handler hideHandler;
    private Handler programHandler;
    private Handler castHandler;
    private Handler sessionHandler;
    private Handler remoteUiHandler;
    Integer statusBarColor = 0;
    /**
     * Which rotation the orientation listener is waiting for next; each handled rotation flips it
     * to the other mode.
     */
    OrientationMode orientationMode;
    OrientationEventListener orientationListener = null;

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target, so a local one
     * could be collected before the artwork arrives.
     */
    private Target logoTarget = null;
    private static final int SDK_LOLLIPOP = 21;
    /**
     * 1-based pager page of the playing channel; the channel itself is channels.get(currentChannel
     * - 1), so page 3 means channels.get(2). The value -1 means nothing is playing, and several
     * methods return early on it.
     */
    int currentChannel = -1;
    private final int defaultRequestCode = 999;

	@Override
	protected void onCreate(Bundle b) {
        super.onCreate(b);
        context = this;

        // Tablets are pinned to landscape here, which also keeps restorePortraitOrientation and
        // the orientation listener out of play for them, since both check this flag.
        tablet = context.getResources().getBoolean(R.bool.tablet);
        if (tablet == true) {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // A launch from the media session's pending intent carries the channel extra;
        // setupChannelPager later opens that page instead of page 1.
        startChannel=getIntent().getIntExtra("channel", -1);
        Log.d("startup","channel: "+startChannel);
        
        television = context.getResources().getBoolean(R.bool.television);
        // On television builds the thread policy permits everything, so StrictMode flags no disk
        // or network work on the main thread. Audio focus is requested this early because a
        // granted request also creates the media session.
        if (television == true) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        	requestAudioFocus();
        }
        
        // The darkened status bar colour is kept in a field so showSystemUi can put it back after
        // hideSystemUi has made the bar transparent.
        if (Build.VERSION.SDK_INT >= SDK_LOLLIPOP) {
        	statusBarColor = NetworkUtils.darkenColor(Color.parseColor("#C14141"), 0.1f);
        	getWindow().setStatusBarColor(statusBarColor);
        }

        // The memory class is the per-app heap limit in megabytes; anything under 100 sets the
        // public lowMemory flag for other parts of the app to read.
        int memoryClass = ((ActivityManager) getSystemService(
                Context.ACTIVITY_SERVICE)).getMemoryClass();
        if (memoryClass < 100) {
            this.lowMemory = true;
        }

        setContentView(R.layout.activity_guide);
        // The cache is cleared while the stored CacheClear preference is below 1, and a missing
        // preference reads as 0.
        int clearCache = getPreferences(MODE_PRIVATE).getInt("CacheClear", 0);
        if (clearCache < 1) {
            NetworkUtils.clearCache(this);
        }

        // Startup is recorded through the application's shared analytics tracker.
        MediahhhAplication application = (MediahhhAplication) getApplication();
        com.google.android.gms.analytics.v mTracker = application.getTracker(TrackerName.APP_TRACKER);
        mTracker.c(true);

        mTracker.a("Application Loading...");
        mTracker.a(new com.google.android.gms.analytics.p().a());
        // The UI handler must exist before the cast controller and the guide loader are built,
        // because both receive it to post their results back to this activity.
        uiHandler = createUiHandler();
        mainHandler = new Handler();
        hideHandler = new Handler();
        programHandler = new Handler();
        imageLoader = Picasso.with(this);
        castController = new CastController(this, uiHandler);
        ProgressBar progBarView = (ProgressBar) findViewById(R.id.loadingprog);
        progBarView.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
        remoteButton = (ImageButton) findViewById(R.id.remote_button);
        remoteButtonBlack = (ImageButton) findViewById(R.id.remote_button_black);


		// The light and dark cast buttons are two visual variants of one control and trigger the
		// same cast action.
		remoteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				castController.castPressed();
			}
		});
		remoteButtonBlack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				castController.castPressed();
			}
		});
		SlidingUpPanelLayout castSlidePanel = (SlidingUpPanelLayout) findViewById(R.id.control_slider);

		castSlidePanel.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
			}

			@Override
			public void onPanelCollapsed(View panel) {
			}

			@Override
			public void onPanelExpanded(View panel) {
			}

			@Override
			public void onPanelAnchored(View panel) {
			}

			@Override
			public void onPanelHidden(View panel) {
			}
		});

		// The cast panel is set up before any cast connection exists; showCastUi and showLocalUi
		// later make the same call again depending on the connection type.
		castSlidePanel.i();
        ImageButton chUpButton = (ImageButton) findViewById(R.id.ch_up);
    	ImageButton chDownButton = (ImageButton) findViewById(R.id.ch_down);
    	SeekBar volumeSlider = (SeekBar) findViewById(R.id.volume);
    	volumeSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Volume is sent only when the user releases the thumb, not on every step while
            // dragging. A "cast" connection takes the value as cast volume, and any other
            // connection type takes it as a seek signal.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int level = seekBar.getProgress();
                if (castController.connectionType.equals("cast")) {
					castController.setCastVolume(level);
				} else {
					castController.sendSeekSignal(level);
				}
            }
        });
    	
    	chUpButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				nextChannel();
			}
    		
    	});
    	
    	chDownButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				previousChannel();
			}
    		
    	});
    	// Tablets carry a second channel and volume cluster that behaves like the phone one, plus
    	// a call to the remote overlay.
    	if (tablet == true) {
    		ImageButton chUpButtonTablet = (ImageButton) findViewById(R.id.ch_up_tablet);
        	ImageButton chDownButtonTablet = (ImageButton) findViewById(R.id.ch_down_tablet);
        	SeekBar volumeSliderTablet = (SeekBar) findViewById(R.id.volume_tablet);
        	volumeSliderTablet.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                        boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int level = seekBar.getProgress();
                    if (castController.connectionType.equals("cast")) {
                        castController.setCastVolume(level);
                    } else {
                        castController.sendSeekSignal(level);
                    }
                }
            });
        	
        	chUpButtonTablet.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				nextChannel();
					// The overlay call does nothing unless this is also a television build,
					// because showRemoteUi checks that flag first.
					showRemoteUi();
    			}
        		
        	});
        	
        	chDownButtonTablet.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				previousChannel();
					showRemoteUi();
    			}
        		
        	});
    	}
    	
    	
    	ImageButton fullscreenButton = (ImageButton)findViewById(R.id.fullscreen_action);
    	ImageButton fullscreenButtonBlack = (ImageButton)findViewById(R.id.fullscreen_action_black);


		castSlidePanel.setHapticFeedbackEnabled(true);

        MaterialRippleLayout rippleView = (MaterialRippleLayout) findViewById(R.id.imageRipple);
		// Tapping the video area acts only while the panel is expanded; in the other state the tap
		// is left to the player views.
		rippleView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                if (panelExpanded == true) {
					// With an android-tv or cast connection the tap toggles playback on the remote
					// device, sending PAUSE while it reports playing and PLAY_PAUSE otherwise. Any
					// other connection type collapses the player instead.
					if (castController.connectionType.equals("android-tv") || castController.connectionType.equals("cast")) {
                        String nextAction = "PLAY_PAUSE";
                        if (castController.isPlaying == true) {
                            nextAction = "PAUSE";
                        }
                        if (castController.isPlaying == false) {
                            nextAction = "PLAY_PAUSE";
                        }
                        castController.sendCommand(nextAction, 0);
                    } else {
					    collapsePlayer();
                    }
				}
			}

		});
    	
    	fullscreenButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                // On television builds the media session is made active again before the player
                // expands, so remote media keys reach this activity while it is fullscreen.
                if (Build.VERSION.SDK_INT >= SDK_LOLLIPOP && television == true) {
                    mediaSession.setActive(true);
                }
				expandPlayer();
			}

		});
    	fullscreenButtonBlack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= SDK_LOLLIPOP && television == true) {
                    mediaSession.setActive(true);
                }
				expandPlayer();
			}

		});
    	
    	// The player controller takes the saved state bundle. It must exist before
    	// setupSystemUiListener runs, because that method writes its landscape flag and asks
    	// whether it is playing.
    	playerController = new PlayerController(this, b);
        playerController.refreshLayout();

        this.setupSystemUiListener();

        // Guide results arrive through uiHandler; this activity registers as the listener that
        // receives the loaded program data.
        guideManager = new ChannelQuery(uiHandler, this);
        guideManager.setListener(this);

        checkDogfoodApp();
        // Television builds get a playback message handler for the device manager, plus separate
        // main-looper handlers for the remote overlay and the long-press stop, so each can be
        // cancelled on its own.
        if (television == true) {
        	castHandler = new PlaybackMessageHandler(this, Looper.getMainLooper());
            remoteUiHandler = new Handler(Looper.getMainLooper());
            sessionHandler = new Handler(Looper.getMainLooper());
        	remoteController = new DeviceManager(this, castHandler);
        } else {
            // Other builds show the cast info popup once; onActivityResult stores cc_info_shown
            // when that popup returns under request 102.
            boolean showCcInfo = getPreferences(MODE_PRIVATE).getBoolean("cc_info_shown", false);
            if (showCcInfo == false) {
                showInfoPopup(R.layout.chromecast_popup);
            }
        }
    }

    /**
     * Launches the info popup with the given layout resource under request code 102. Any return
     * under that code saves cc_info_shown, whatever layout was shown, and skipResume keeps the
     * popup's round trip from pausing playback.
     */
    public void showInfoPopup(int layout) {
        Intent info = new Intent();
        info.setComponent(new ComponentName(getPackageName(), infoPopup.class.getCanonicalName()));
        info.putExtra("layout", layout);
        skipResume = true;
        startActivityForResult(info, 102);
    }

    /**
     * On television builds the channel list popup is shown the first time only; the ChannelsHint
     * preference is written right after launching it, so later calls do nothing.
     */
    public void showChannelsHint() {
        if (television == true) {
            Boolean channelsPopup = getPreferences(MODE_PRIVATE).getBoolean("ChannelsHint", false);
            if (channelsPopup == false) {
                showChannelsPopup();
                getPreferences(MODE_PRIVATE).edit().putBoolean("ChannelsHint", true).apply();
            }
        }

    }

    /**
     * Looks the name up through the 1-based currentChannel, so a channel must already be selected
     * when this is called.
     */
    public String getCurrentChannelName() {
        Channel currentChannelObject = channels.get(currentChannel - 1);
        String name = currentChannelObject.name;
        return name;
    }

	/**
	 * If a companion settings package is installed, phones get a visible button that launches its
	 * settings activity and television builds start its activity straight away. A missing package
	 * throws NameNotFoundException, which is caught and leaves app null, so nothing happens.
	 */
	private void checkDogfoodApp() {
    	PackageManager pm = getPackageManager();
    	ApplicationInfo app = null;
    	try {
			app = pm.getApplicationInfo("tv.nm1.mediahhhdogfood", 0);
		} catch (PackageManager.NameNotFoundException e) {

		}
    	if (app != null) {
    		if (television == false) {
				final Intent openDF = new Intent("android.intent.action.MAIN");
				openDF.setComponent(ComponentName.unflattenFromString("tv.nm1.mediahhhdogfood/"
						+ "tv.nm1.mediahhhdogfood.DogFoodSettings"));
				openDF.addCategory("action.dogfood");
				ImageButton button = (ImageButton) findViewById(R.id.dogfood);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new LaunchIntentClickListener(this, openDF));
    		} else {
				Intent openDF = new Intent("android.intent.action.MAIN");
				openDF.setComponent(ComponentName.unflattenFromString("tv.nm1.mediahhhdogfood/"
						+ "tv.nm1.mediahhhdogfood.enableDogfood"));
				openDF.addCategory("action.dogfood");
				startActivity(openDF);
    		}
    	}
    }
    /**
     * Television-only overlay that shows the playing channel's logo and name, fades in, and fades
     * out three seconds later.
     */
    final void showRemoteUi() {
        if (television == true) {
            final RelativeLayout remoteUi = (RelativeLayout) findViewById(R.id.remoteui);
            ImageView logoView = (ImageView) remoteUi.findViewById(R.id.remote_ui_logo);
            TextView channelName = (TextView) remoteUi.findViewById(R.id.remote_ui_title);
            imageLoader.load(channels.get(currentChannel-1).logoUrl).into(logoView);
            channelName.setText(channels.get(currentChannel - 1).name);
            remoteUi.setVisibility(View.VISIBLE);
            Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in_remote_ui);
            remoteUi.startAnimation(fadeIn);
            remoteUi.bringToFront();
            // Pending fades are removed first, so zapping through several channels keeps the
            // overlay up until three seconds after the last change.
            remoteUiHandler.removeCallbacksAndMessages(null);
            remoteUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation fadeOut = AnimationUtils.loadAnimation(Video.this, tv.welneren.R.anim.fade_out_remote_ui);
                    remoteUi.startAnimation(fadeOut);
                    remoteUi.setVisibility(View.GONE);

                }
            }, 3000);
        }
    }
    /**
     * Leaves fullscreen and, on phones only, locks the screen to portrait. With system auto-rotate
     * on, it arms the orientation listener to watch for a turn away from portrait, building the
     * listener on first use.
     */
    private void restorePortraitOrientation() {
        fullscreenActive = false;
        if (tablet == false) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (autoRotate == true) {
                orientationMode = OrientationMode.WATCH_FOR_POTRAIT_CHANGES;
                if (orientationListener == null) {
                    initOrientationListener(true);
                }
                orientationListener.enable();
            }
        }
    }
    /**
     * Builds the sensor listener that turns physical rotation into requested orientations; it acts
     * only while fullscreenActive is false. With restart set, the new listener is enabled straight
     * away.
     */
    private void initOrientationListener(boolean restart) {
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL)
        {
            @Override
            public void onOrientationChanged(int orientation)
            {
                // Readings in these angle bands are ignored outright; only the remaining angles
                // can lead to an orientation request below.
                if ((orientation >= 55 && orientation <= 125) || (orientation >= 305 && orientation <= 360) || (orientation >= 0 && orientation <= 35)) {
                }
                else
                {
                    if (fullscreenActive == false) {
                        // While watching for a turn away from portrait, an angle of 125 to 170 or
                        // 195 to 305 degrees unlocks the orientation so the system may rotate by
                        // itself.
                        if (((orientation >= 125 && orientation <= 170) || (orientation >= 195 && orientation <= 305))
                                && orientationMode == OrientationMode.WATCH_FOR_POTRAIT_CHANGES)
                        {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        }
                        if (orientationMode == OrientationMode.WATCH_FOR_POTRAIT_CHANGES && orientation >= 305 ||  ((orientation > 0 && orientation <= 35) || orientation > 340)) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            orientationMode = OrientationMode.WATCH_FOR_LANDSCAPE_CHANGES;
                            if (autoRotate == true) {
                                hideFullscreenButton();
                                hideSystemUi();
                                // After a handled rotation with auto-rotate on, the listener turns
                                // itself off; restorePortraitOrientation enables it again.
                                orientationListener.disable();
                            }
                        } else if (orientationMode == OrientationMode.WATCH_FOR_LANDSCAPE_CHANGES && ((orientation > 50 && orientation < 305) || (orientation > 35 && orientation < 305) || orientation > 340)) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            orientationMode = OrientationMode.WATCH_FOR_POTRAIT_CHANGES;
                            if (autoRotate == true) {
                                orientationListener.disable();
                            }
                        }
                    }
                }
            }
        };

        // When restart is false the caller must call enable itself; restorePortraitOrientation
        // does so right after building the listener.
        if (restart == true) {
            orientationListener.enable();
        }
    }

    /**
     * Queues a one-time showcase tip for the given view target. The cookie is the preference key
     * that records it was offered.
     */
    final void showTip(String cookie, String title, String caption, com.a.a.a.a.a viewTarget) {
        SharedPreferences tips = getPreferences(MODE_PRIVATE);
        boolean shown = tips.getBoolean(cookie, false);
        if (shown == false) {
            CastQueueItem itemShowcase = new CastQueueItem(Video.this, Video.this)
                    .setTarget(viewTarget)
                    .setContentTitle(title)
                    .setContentText(caption)
                    .setStyle(R.style.showcaseTheme)
                    .setShowcaseEventListener(new CastQueueListener(this));
            // The cookie is committed before the tip appears, so each tip is offered at most once
            // across launches even if it is never actually displayed.
            SharedPreferences.Editor editor = tips.edit();
            editor.putBoolean(cookie, true);
            editor.commit();
            showcases.add(itemShowcase);
            // The first queued tip is shown here only if channels have loaded; otherwise
            // setupChannelPager shows it once the channel list exists.
            if ((showcaseShown == false)&&(channels != null)) {
                showcases.get(0).show();
                showcaseShown = true;
            }
        }
    }

    @Override
	protected void onStart() {
        super.onStart();
        com.google.android.gms.analytics.l.a((Context) this).a(this);
    }

	@Override
	protected void onStop() {
		super.onStop();
        // The media session is released and the viewing time of the current channel is reported
        // whenever the activity leaves the screen; onResume builds a new session through
        // requestAudioFocus.
        releaseMediaSession();
        reportChannelViewed();
        com.google.android.gms.analytics.l.a((Context) this).c(this);
	}
    /**
     * Installs the system UI visibility listener on the decor view and sets the initial system bar
     * state from the current orientation. decorView is stored here, and hideSystemUi and
     * showSystemUi depend on it, so this must run before either is called.
     */
    private void setupSystemUiListener() {
        Handler systemUiCheck = new Handler();
        Runnable checkOrientation = new LandscapeCheckRunnable(this);
        decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this,
                systemUiCheck, checkOrientation));
        // Starting in landscape marks the player as landscape, but the bars are hidden only when
        // something is already playing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerController.landscape = true;
            if (playerController.isPlaying() == true) {
                hideSystemUi();
            }
        } else {
            playerController.landscape = false;
            showSystemUi();
        }
    }
    /**
     * Makes the status bar transparent and lays the content out behind both system bars, hiding
     * them. Without an immersive flag, the platform brings the bars back on the next user touch.
     */
    final void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= SDK_LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    /**
     * Clears every flag but LAYOUT_STABLE, which brings both bars back, and restores the colour
     * saved in onCreate.
     */
    final void showSystemUi() {
        if (Build.VERSION.SDK_INT >= SDK_LOLLIPOP) {
            getWindow().setStatusBarColor(statusBarColor);
        }
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
    /**
     * Passes the channel logo URLs, in channel order, to the channel popup under request 101. The
     * popup's result code is then a 0-based index into this same list, which onActivityResult
     * turns into a pager page.
     */
    final void showChannelsPopup() {
    	Intent popup = new Intent();
    	popup.setComponent(new ComponentName(this.getPackageName(), ChannelPopup.class.getCanonicalName()));
        Iterator channelIterator = channels.iterator();
        ArrayList channelLogos = new ArrayList();
        while (channelIterator.hasNext()) {
            Channel thisChannel = (Channel) channelIterator.next();
            channelLogos.add(thisChannel.logoUrl);
        }
        popup.putExtra("ch-logos", channelLogos);
    	skipResume = true;
    	startActivityForResult(popup, 101);
    }

	@Override
	public void onBackPressed() {
        // Back is handled in steps: an expanded player collapses first, then fullscreen returns to
        // portrait, then the sliding panel gets its own handling, and only after all of these does
        // the default back action run.
        SlidingUpPanelLayout control = (SlidingUpPanelLayout) findViewById(R.id.control_slider);
        if (panelExpanded == false) {
            collapsePlayer();
        } else if (fullscreenActive) {
            restorePortraitOrientation();
        } else if (control.f()) {
			control.d();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 101 is the channel popup, 102 the info popup and 1 an activity that may ask for
		// a restart.
		if (requestCode == 101) {

			// A non-negative result is a 0-based channel index, so result 0 opens page 1, the
			// first channel. Television builds start playing it at once.
			if (resultCode > -1) {
                if (television == true) {
                    playChannel(resultCode + 1);
                }
				// The pager exists only once setupChannelPager has run; a result arriving earlier
				// is dropped through the caught NullPointerException.
				try {
					pager.setCurrentItem(resultCode+1, true);
				} catch (NullPointerException npe) {

				}
			}
		} else if (requestCode == 102) {
            getPreferences(MODE_PRIVATE).edit().putBoolean("cc_info_shown", true).apply();
        } else if (requestCode == 1) {
            if (resultCode == RESULT_KILL) {
                // Schedule a relaunch of this activity, then end the process
                Intent mStartActivity = new Intent(this, Video.class);
                // Schedules this activity to start again 100 ms from now through an alarm and then
                // exits the process, so the app comes back as a fresh process. FLAG_CANCEL_CURRENT
                // replaces any earlier pending relaunch with the same id.
                int mPendingIntentId = 123456;
                PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId,    mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager mgr = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                System.exit(0);
            }
        }
	}
	/**
	 * Moves to the next channel and wraps after the last one. With 5 channels and currentChannel
	 * 5, 5 is above 4, so it resets to 0 and channel 1 plays; at 4 it plays 5. When nothing is
	 * playing, it starts from the visible page.
	 */
	public void nextChannel () {
		if (currentChannel == -1) {
			currentChannel = pager.getCurrentItem();
		}
		if (currentChannel > channels.size() - 1) {
			currentChannel = 0;
		}
        playChannel(currentChannel + 1);

	}
	/**
	 * Moves to the previous channel and wraps before the first one. With 5 channels and
	 * currentChannel 1, it is set to 6 and channel 5 plays.
	 */
	public void previousChannel() {
		if (currentChannel <= 1) {
			currentChannel = channels.size() + 1;
		}
        playChannel(currentChannel - 1);

	}

	/**
	 * Stops playback when the visible page is the one already playing, and otherwise plays the
	 * visible page. While casting, only a "cast" connection is stopped this way; other connection
	 * types are left as they are.
	 */
	public void toggleChannel() {

		if (currentChannel ==  pager.getCurrentItem()) {
			if (castActive) {
                if (castController.connectionType.equals("cast")) {
                    castController.refreshCastStatus();
                    SlidingUpPanelLayout castSlidePanel = (SlidingUpPanelLayout) findViewById(R.id.control_slider);
                    castSlidePanel.i();
                    pagerAdapter.getPage(pager).stop();
                    currentChannel = -1;
                }
			} else {
                playerController.stop();
				pagerAdapter.getPage(pager).stop();
				currentChannel = -1;
			}
		} else {
        	playCurrentChannel();
		}
	}


    /**
     * Plays the channel on the visible pager page, either on the cast device or locally; with no
     * channels it does nothing.
     */
    public void playCurrentChannel() {
        if (channels.isEmpty()) {
            return;
        }
        if (castActive) {
            if (castController.connectionType.equals("cast")) {
                // Pager page minus one gives the 0-based channel index. A "cast" connection
                // receives the Channel itself, while other connection types receive only that
                // index.
                castController.playChannel(channels.get(pager.getCurrentItem() - 1));
            } else {
                castController.sendLevelSignal(pager.getCurrentItem() - 1);
            }
        } else {
            // Viewing time is reported before currentChannel moves, so it is credited to the
            // channel that was playing until now.
            reportChannelViewed();
            currentChannel = pager.getCurrentItem();
            updateFullscreenButton();
            updateMediaSessionActivity();
            // Any failure to start the page fragment's own playback is ignored so that the player
            // still loads the channel.
            try {
                pagerAdapter.getPage(pager).play();
            } catch (Exception e) {

            }
            
            playerController.loadChannel(channels.get(currentChannel - 1));
            // A phone already in landscape goes straight to fullscreen once the channel loads;
            // tablets instead fill their program info pane.
            if (tablet == false) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    hideSystemUi();
                    playerController.landscape = true;
                    fullscreenActive = true;
                    playerController.refreshLayout();
                }
            } else {
                // Channels without a guide URL show a placeholder program, and the television
                // session artwork is labelled Live.
                if (channels.get(currentChannel - 1).guide == null) {
                    ProgramItem noProgramItem = new ProgramItem(null,
                            "There is no guide data available for this channel",
                            "No Guide Data available",
                            "There is no guide data available for this channel",
                            null, null, 0, 1893456000);
                    showProgramInfo(noProgramItem);
                    if (television == true) {
                        loadChannelLogo("Live", channels.get(currentChannel - 1).name, channels.get(currentChannel - 1).logoUrl);
                    }
                } else {
                    guideManager.loadGuide(channels.get(currentChannel - 1).guide);
                }
            }
            // Television builds tell the device manager the 0-based channel index and mark the
            // session as playing.
            if (television == true) {
                remoteController.sendCommand(0, currentChannel -1);
                playerState = PlayerState.PLAYING;
                updatePlaybackState();
            }
        }
        
    }
    /**
     * Plays a 1-based channel number chosen by zapping or a popup, which need not be the visible
     * page. While casting, it moves the pager there without animation and hands over to
     * playCurrentChannel.
     */
    public void playChannel(int channelNumber) {
        currentChannel = channelNumber;
        if (castActive) {
            pager.setCurrentItem(currentChannel, false);
            playCurrentChannel();
            return;
        }
        int index = currentChannel - 1;
        updateFullscreenButton();
        reportChannelViewed();
        playerController.loadChannel(channels.get(index));
        updateMediaSessionActivity();
        if (tablet == true) {
            if (channels.get(index).guide == null) {
                ProgramItem noProgramItem = new ProgramItem(null,
                        "There is no guide data available for this channel",
                        "No Guide Data available",
                        "There is no guide data available for this channel",
                        null, null, 0, 1893456000);
                showProgramInfo(noProgramItem);
                if (television == true) {
                    loadChannelLogo("Live", channels.get(index).name, channels.get(index).logoUrl);
                }
            } else {
                guideManager.loadGuide(channels.get(index).guide);
            }
        }
        if (television == true) {
            remoteController.sendCommand(0, currentChannel -1);
            playerState = PlayerState.PLAYING;
            updatePlaybackState();
        }
    }
    /**
     * Shows the fullscreen button on tablets and on phones without auto-rotate, and queues its tip
     * in those cases. Television builds remove it from layout, and phones with auto-rotate only
     * hide it, since rotating does the same job. Returns whether it was shown.
     */
    public Boolean updateFullscreenButton() {
        FrameLayout fullscreenButton = (FrameLayout) findViewById(R.id.fullscreen_button_container);
        Boolean shown = false;
        if (television == true) {
            //Hide Fullscreen Button
            fullscreenButton.setVisibility(View.GONE);
        } else if (tablet == true) {
            fullscreenButton.setVisibility(View.VISIBLE);
            shown = true;
            showTip("fullscreen_tip", getResources().getString(R.string.fullscreen_tip_title), getResources().getString(R.string.fullscreen_tip), new com.a.a.a.a.c(fullscreenButton));
        } else if ((autoRotate == false) && (tablet == false)) {
            fullscreenButton.setVisibility(View.VISIBLE);
            shown = true;
            showTip("fullscreen_tip", getResources().getString(R.string.fullscreen_tip_title), getResources().getString(R.string.fullscreen_tip), new com.a.a.a.a.c(fullscreenButton));
        } else {
            fullscreenButton.setVisibility(View.INVISIBLE);
        }
        return shown;
    }

    final void hideFullscreenButton() {
        FrameLayout fullscreenButton = (FrameLayout) findViewById(R.id.fullscreen_button_container);
        fullscreenButton.setVisibility(View.INVISIBLE);
    }
	
	/**
	 * Builds the channel pager once the channel list is available, wires the arrow buttons and the
	 * page listener, and opens the start page.
	 */
	final void setupChannelPager() {

        // Shows a tip that showTip queued before the channels existed.
        if ((showcaseShown == false)&&(showcases.size() > 0)) {
            showcases.get(0).show();
            showcaseShown = true;
        }
        if (tablet == true) {
            resetHideTimer();
        }
        leftAction = (ImageButton) findViewById(R.id.left_action);
        rightAction = (ImageButton) findViewById(R.id.right_action);
        leftActionBlack = (ImageButton) findViewById(R.id.left_action_black);
        rightActionBlack = (ImageButton) findViewById(R.id.right_action_black);
        ImageButton fullscreenButtonTop = (ImageButton)findViewById(R.id.fullscreen_action);
        ImageButton fullscreenButtonBottom = (ImageButton)findViewById(R.id.fullscreen_action_black);
        final RelativeLayout channelBar = (RelativeLayout) findViewById(R.id.channel_bar);

    	pager = (ViewPager)findViewById(R.id.pager);
    	// Keeps two pages either side alive, so nearby channel fragments are not rebuilt on every
    	// swipe.
    	pager.setOffscreenPageLimit(2);
    	pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), this, channels, imageLoader);
        FrameLayout imageContainer = (FrameLayout) findViewById(R.id.imageContainer);
    	pagerAdapter.setImageContainer(imageContainer);
        leftAction.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });
        leftActionBlack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });
        rightAction.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        rightActionBlack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        pager.setOnPageChangeListener(new ChannelPagerListener(this, channelBar, fullscreenButtonBottom, fullscreenButtonTop));
    	pager.setAdapter(pagerAdapter);

        // The page comes from the launching intent's channel extra when present, otherwise page 1,
        // which holds channels.get(0).
        if (startChannel > -1) {
        	pager.setCurrentItem(startChannel,false);
        } else {
            pager.setCurrentItem(1, false);
        }
        // With an empty list the pager is still set up, but bar colour, autoplay and the tip are
        // skipped.
        if (channels.isEmpty()) {
            return;
        }
        channelBar.setBackgroundColor(pagerAdapter.getColor(pager.getCurrentItem()));
        FrameLayout image = (FrameLayout) findViewById(R.id.imageContainer);
        // Television builds start playing at once and start the hide timer; other builds point a
        // tip at the image container.
        if (television == true) {
            resetHideTimer();
            playCurrentChannel();
        } else {
            showTip("channel_list_tip", getResources().getString(R.string.channel_list_tip_title), getResources().getString(R.string.channel_list_tip), new ButtonContainerPointProvider(this, image));
        }
    }
    
    /**
     * Landscape marks the player as landscape and goes fullscreen only while something plays;
     * portrait brings the system bars back. The layout is refreshed before the superclass call so
     * the player resizes with the new orientation.
     */
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerController.landscape = true;
            if (playerController.isPlaying() == true) {
                hideSystemUi();
                fullscreenActive = true;
            }
        } else {
            playerController.landscape = false;
            showSystemUi();
        }
        playerController.refreshLayout();

        super.onConfigurationChanged(newConfig);
    }
	/**
	 * Television builds map remote keys to playback, zapping and the panel. Other builds, while
	 * casting to anything but an android-tv device, turn the hardware volume keys into remote
	 * volume steps.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        boolean eventHandled = false;
        if(television == true){
            // Holding the centre key for one second stops playback and pauses the session;
            // releasing it sooner cancels the pending stop further down.
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
                if (enterKeyPressed == false) {
                    sessionHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playerController.stop();
                            playerState = PlayerState.PAUSED;
                            updatePlaybackState();
                        }
                    }, 1000);
                }
                enterKeyPressed = true;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    // Play/pause starts the visible page when it is not the one playing, and
                    // otherwise stops playback and pauses the session.
                    if (currentChannel != pager.getCurrentItem()) {
                        playCurrentChannel();
                        resetHideTimer();
                    } else {
                        currentChannel = -1;
                        playerController.stop();
                        playerState = PlayerState.PAUSED;
                        updatePlaybackState();
                    }
                    return eventHandled;
                } else if (panelExpanded == false) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP || event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_UP) {
                        nextChannel();
                        pager.setCurrentItem(currentChannel, false);
                        showRemoteUi();
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_DOWN) {
                        previousChannel();
                        pager.setCurrentItem(currentChannel, false);
                        showRemoteUi();

                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                        sessionHandler.removeCallbacksAndMessages(null);
                        collapsePlayer();
                        enterKeyPressed = false;
                    } else {
                        collapsePlayer();
                    }
                    return eventHandled;
                } else {
                    // With the panel showing, key releases only cancel a pending long-press stop
                    // and restart the hide timer before normal dispatch.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                        sessionHandler.removeCallbacksAndMessages(null);
                        enterKeyPressed = false;
                    }
                    resetHideTimer();
                }
            }
            eventHandled = super.dispatchKeyEvent(event);
        } else {
            if ((castActive == true) && !castController.connectionType.equals("android-tv")) {
                int keyCode = event.getKeyCode();
                int action = event.getAction();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                        if (action == KeyEvent.ACTION_DOWN) {
                            if (volumeLevel < 7) {
                                volumeLevel ++;
                            }
                            // Steps turn into the 0 to 100 scale at 15 each, so step 6 sends 90
                            // and step 7 sends 105, clamped to 100. The event counts as handled on
                            // both down and up, so the system volume never changes.
                            int volumeSeek = volumeLevel * 15;
                            if (volumeSeek > 100) {
                                volumeSeek = 100;
                            }
							if (castController.connectionType.equals("cast")) {
								castController.setCastVolume(volumeSeek);
							} else {
								castController.sendSeekSignal(volumeSeek);
							}
                            SeekBar volumeBar = (SeekBar) findViewById(R.id.volume);
                            volumeBar.setProgress(volumeSeek);
                            showVolumeToast(volumeLevel);
                        }
                        eventHandled = true;
                        break;

                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        if (action == KeyEvent.ACTION_DOWN) {
                            if (volumeLevel > 0) {
                                volumeLevel --;
                            }
                            // Counting down, step 2 sends 30 and step 0 sends 0; the step count
                            // never goes below zero.
                            int volumeSeek = volumeLevel * 15;
                            if (volumeSeek < 0) {
                                volumeSeek = 0;
                            }
							if (castController.connectionType.equals("cast")) {
								castController.setCastVolume(volumeSeek);
							} else {
								castController.sendSeekSignal(volumeSeek);
							}
                            SeekBar volumeBar = (SeekBar) findViewById(R.id.volume);
                            volumeBar.setProgress(volumeSeek);
                            showVolumeToast(volumeLevel);
                        }
                        eventHandled = true;
                        break;

                    default:
                        eventHandled = super.dispatchKeyEvent(event);
                        break;
                }
            } else {
                eventHandled = super.dispatchKeyEvent(event);
            }
        }
		
        return eventHandled;
    }
    /**
     * Shows a volume slider toast at the top of the screen, cancelling the previous one first so
     * quick presses replace it instead of queuing several. Releasing the slider sends its value
     * straight to the cast device, just like the panel slider does.
     */
    private void showVolumeToast(int level) {
    	if (volumeToast != null) {
    		volumeToast.cancel();
    	}
    	volumeToast = new Toast(this);
        volumeToast.setGravity(Gravity.TOP, 0, 0);
        LayoutInflater inflater = getLayoutInflater();
        View volToast = inflater.inflate(R.layout.volume_toast, null);
        volumeToast.setView(volToast);
    	toastVolumeSeekBar = (SeekBar) volToast.findViewById(R.id.toast_vol_slider);
    	toastVolumeSeekBar.setProgress(level);
        toastVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int level = seekBar.getProgress();
                if (castController.connectionType.equals("cast")) {
					castController.setCastVolume(level);
				} else {
					castController.sendSeekSignal(level);
				}
            }
        });
        volumeToast.setDuration(Toast.LENGTH_SHORT);
        volumeToast.show();
    }
    
	@Override
	protected void onPause() {
		super.onPause();
        // Pause is skipped entirely while one of this app's popups is in front, since skipResume
        // is set.
        if (skipResume == false) {
            // On television builds where visible-behind is granted, playback continues and the
            // player expands; otherwise the viewing time is reported and local playback, cast
            // status polling and the cast controller are all paused.
            if (television == true && Build.VERSION.SDK_INT >= SDK_LOLLIPOP && requestVisibleBehind(true)) {
                expandPlayer();
            } else {
                reportChannelViewed();
                playerState = PlayerState.PAUSED;
                playerController.pause();
                cancelStatusUpdate();
                castController.pause();
            }
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Normal resume restores guide data, audio focus, the session and paused playback; after a
        // popup only the flag is cleared.
        if (skipResume == false) {
            // Guide data is reloaded only if something has played and a channel is still selected.
            if ((playerState != PlayerState.IDLE) && (currentChannel > -1)) {
                if (channels.get(currentChannel-1).guide == null) {
                    ProgramItem noProgramItem = new ProgramItem(null,
                            "There is no guide data available for this channel",
                            "No Guide Data available",
                            "There is no guide data available for this channel",
                            null, null, 0, 1893456000);
                    showProgramInfo(noProgramItem);
                } else {
                    guideManager.loadGuide(channels.get(currentChannel - 1).guide);
                }
            }
            // A granted audio focus request on television builds also builds a fresh media
            // session, replacing the one released in onStop.
            requestAudioFocus();
            if (television == true && Build.VERSION.SDK_INT >= SDK_LOLLIPOP) {
                mediaSession.setActive(true);
            }
            // Resumes local playback only if onPause paused it and a channel is still selected.
            if ((playerState == PlayerState.PAUSED) && (currentChannel > -1)) {
                playerState = PlayerState.PLAYING;
                playerController.resume();
            }
            updatePlaybackState();
            if (television == false) {
                castController.resume();
                scheduleStatusUpdate();
            }
        } else {
            skipResume = false;
        }
		// Auto-rotate follows the system setting on every resume, since the user can change it
		// while away.
		if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
			autoRotate = true;
		} else {
			autoRotate = false;
		}
        if (playerController.isPlaying() == true) {
            updateFullscreenButton();
        }
	}

    /**
     * Asks the cast controller for a status update once, 15 seconds from now. It does not repeat
     * itself here.
     */
    final void scheduleStatusUpdate() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                castController.updateStatus();
            }
        }, 15000);
    }

    private void cancelStatusUpdate() {
        // Removes every pending callback on mainHandler, which only holds the status update.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Set while a remote device is connected; the play, zap and volume paths all route to the cast
     * controller while it holds.
     */
    private boolean castActive = false;
	/**
	 * Switches the cast icons to their connected state and shows the volume sliders except for
	 * android-tv. Tablets also hide the local video and show the remote controller pane.
	 */
	final void showCastUi() {
		SlidingUpPanelLayout castSlidePanel = (SlidingUpPanelLayout) findViewById(R.id.control_slider);
		remoteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_cast_dark));
		remoteButtonBlack.setImageDrawable(getResources().getDrawable(R.drawable.ic_cast_light));
		castActive = true;
        SeekBar volume = (SeekBar) findViewById(R.id.volume);
        if (castController.connectionType.equals("android-tv")) {
            volume.setVisibility(View.GONE);
        } else {
            volume.setVisibility(View.VISIBLE);
        }
        if (tablet != true) {
			if (castController.connectionType.equals("cast")) {
				castSlidePanel.i();
			} else {
				castSlidePanel.e();
			}
		} else {
            SeekBar tabletVolume = (SeekBar) findViewById(R.id.volume_tablet);
            if (castController.connectionType.equals("android-tv")) {
                tabletVolume.setVisibility(View.GONE);
            } else {
                tabletVolume.setVisibility(View.VISIBLE);
            }
            FrameLayout mediaControllerTablet = (FrameLayout) findViewById(R.id.control_interface_tablet);
            ImageView progImage = (ImageView)findViewById(R.id.prog_image);
            ViewGroup.LayoutParams progParams = progImage.getLayoutParams();
            mediaControllerTablet.setVisibility(View.VISIBLE);
            // The program image takes a 16:9 height from the video area's measured width with
            // integer division, so a width of 1000 gives 1000 / 16 = 62, times 9 = 558 pixels.
            progParams.height = findViewById(R.id.videoPlayback).getMeasuredWidth()/16*9;
            findViewById(R.id.videoPlayback).setVisibility(View.GONE);
            progImage.requestLayout();
        }

	}
	/**
	 * Restores the disconnected cast icons and local playback mode; on tablets the video area
	 * comes back and the remote controller pane goes.
	 */
	final void showLocalUi() {
		SlidingUpPanelLayout castSlidePanel = (SlidingUpPanelLayout) findViewById(R.id.control_slider);
		remoteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_media_route_off_mono_dark));
		remoteButtonBlack.setImageDrawable(getResources().getDrawable(R.drawable.ic_cast_off_light));
		castActive = false;
		if (tablet != true) {
			castSlidePanel.i();
		} else {
            findViewById(R.id.videoPlayback).setVisibility(View.VISIBLE);
            FrameLayout mediaControllerTablet = (FrameLayout) findViewById(R.id.control_interface_tablet);
            mediaControllerTablet.setVisibility(View.GONE);
        }
	}
	/**
	 * Messages from the cast controller and guide loader are handled on the main thread by a
	 * handler that is tied to this activity.
	 */
	private Handler createUiHandler() {
        return new VideoMessageHandler(this, Looper.getMainLooper());
    }
    /**
     * Reports how long the current channel has been watched. Both a selected channel and a player
     * start time are required. With a start of 10:00:00 and now 10:05:00, the value sent is 300000
     * ms, together with the channel name.
     */
    final void reportChannelViewed() {
        if ((currentChannel > -1) && (playerController.channelStartTime != null)) {
            com.google.android.gms.analytics.v mTracker = ((MediahhhAplication) getApplication()).getTracker(
                    TrackerName.APP_TRACKER);
            mTracker.c(true);
            Date now = new Date();
            long timeViewing = now.getTime() - playerController.channelStartTime.getTime();
            mTracker.a(new com.google.android.gms.analytics.s()
                    .b("ChannelViewed")
                    .a(timeViewing)
                    .a(channels.get(currentChannel - 1).name)
                    .a());
        }
    }

    /**
     * Shows a program's title, subtitle, description and image, and schedules a guide reload for
     * one second after the program ends. Nothing is shown when no channel is selected.
     */
    void showProgramInfo(ProgramItem infoItem) {
        if (currentChannel == -1) {
            return;
        }
        this.currentProgram = infoItem;
        // Drops the reload scheduled for the previous program so that only one reload is pending
        // at a time.
        programHandler.removeCallbacksAndMessages(null);
        if (tablet == true) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            findViewById(R.id.playback_info).setVisibility(View.VISIBLE);
            ImageView logo = (ImageView) findViewById(R.id.playing_logo_mda);
            TextView time = (TextView) findViewById(R.id.playing_time);
            TextView title = (TextView) findViewById(R.id.playing_title);
            TextView subtitle = (TextView) findViewById(R.id.playing_subtitle);
            verticalMarqueeTextView description = (verticalMarqueeTextView) findViewById(R.id.playing_description);
            ImageView image = (ImageView) findViewById(R.id.prog_image);
            Picasso.with(context).load(channels.get(currentChannel-1).logoUrl).into(logo);
            time.setText(formatter.format(currentProgram.startTime)+" - "+formatter.format(currentProgram.endTime));
            // A missing title, either null or the literal text "null", falls back to the subtitle
            // as title. A subtitle equal to the title is left blank.
            if ((currentProgram.title == null) || (currentProgram.title.equals("null"))) {
                title.setText(currentProgram.subtitle);
                subtitle.setText("");
            } else {
                title.setText(currentProgram.title);
                if (currentProgram.subtitle.equals(currentProgram.title)) {
                    subtitle.setText("");
                } else {
                    subtitle.setText(currentProgram.subtitle);
                }
            }
            // The short description is preferred, and the full one is used when it is null or the
            // text "null".
            if ((currentProgram.shortDescription == null) || (currentProgram.shortDescription.equals("null"))) {
                description.setText(currentProgram.description);
            } else {
                description.setText(currentProgram.shortDescription);
            }
            // The large program image on tablets is loaded only while casting, since local video
            // otherwise covers that area.
            if (castActive == true) {
                Picasso.with(context).load(currentProgram.imageUrl).into(image);
            }
        }
        TextView title = (TextView) findViewById(R.id.controller_playing);
    	ImageView image = (ImageView) findViewById(R.id.controller_image);
    	TextView subtitle = (TextView) findViewById(R.id.controller_playing_ep);
    	TextView description = (TextView) findViewById(R.id.controller_playing_desc);
        if ((currentProgram.shortDescription == null) || currentProgram.shortDescription.equals("null")) {
            description.setText(currentProgram.description);
        } else {
            description.setText(currentProgram.shortDescription);
        }
        if ((currentProgram.title == null) || (currentProgram.title.equals("null"))) {
            title.setText(currentProgram.subtitle);
            subtitle.setVisibility(View.GONE);
        } else {
            title.setText(currentProgram.title);
            if (currentProgram.subtitle.equals(currentProgram.title)) {
                subtitle.setVisibility(View.GONE);
            } else {
                subtitle.setVisibility(View.VISIBLE);
            }
        }
        Picasso.with(context).load(currentProgram.imageUrl).into(image);
        subtitle.setText(currentProgram.subtitle);
        // The session artwork gets the channel name and the displayed title as its text, and the
        // program image as its picture.
        loadChannelLogo(channels.get(currentChannel-1).name, title.getText().toString(), infoItem.imageUrl);
        // A program ending at 20:00 shown at 19:30 reloads at 20:00:01. An end time already past
        // gives a negative delay, which Handler treats as zero, so the reload runs right away.
        long timeUntilEnd = currentProgram.endTime.getTime() - new Date().getTime();
        programHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The channel may have changed or stopped by the time the program ends, so the
                // guide URL is read again from currentChannel.
                if (currentChannel == -1) {
                    return;
                }
                String guideUrl = channels.get(currentChannel - 1).guide;
                guideManager.loadGuide(guideUrl);
            }
        }, timeUntilEnd + 1000);
    }
	/**
	 * Makes a channel chosen on the remote device the current one; channel is 0-based, so channel
	 * 2 becomes page 3. It loads its guide, plays or stops the visible page's fragment to match,
	 * and fills the controller with the channel name and "Loading..." until program data arrives.
	 */
	public void selectChannel(int channel) {
		if (initialPageLoad == true) {
			initialPageLoad = false;
			pager.setCurrentItem(channel+1, true);
		}
        // The guide is requested before currentChannel is updated, so a placeholder shown here
        // sees the previous selection.
        if (channels.get(channel).guide == null) {
            ProgramItem noProgramItem = new ProgramItem(null,
                    "There is no guide data available for this channel",
                    "No Guide Data available",
                    "There is no guide data available for this channel",
                    null, null, 0, 1893456000);
            showProgramInfo(noProgramItem);
        } else {
            guideManager.loadGuide(channels.get(channel).guide);
        }
        currentChannel = channel+1;
        updateMediaSessionActivity();
		try {
			if (pager.getCurrentItem() == currentChannel) {
				pagerAdapter.getPage(pager).play();
			} else {
				pagerAdapter.getPage(pager).stop();
			}
		} catch (NullPointerException npe) {

		}
		ImageView logo = (ImageView) findViewById(R.id.device_channel_logo);
		TextView network = (TextView) findViewById(R.id.controller_channel);
		TextView playing = (TextView) findViewById(R.id.controller_playing);
		Picasso.with(context).load(channels.get(channel).logoUrl).into(logo);
		network.setText(channels.get(channel).name);
		playing.setText("Loading...");
		if (tablet != true) {
			SlidingUpPanelLayout castControl = (SlidingUpPanelLayout) findViewById(R.id.control_slider);
			castControl.h();
		}

	}

	/**
	 * Applies a volume reported by the remote device to the sliders and converts it back to steps,
	 * so the volume keys continue from it. For example, 60 gives 4 and 100 gives round(6.67) = 7.
	 */
	public void setVolumeLevel(int downloadedVolume) {
		SeekBar volume = (SeekBar) findViewById(R.id.volume);
		volume.setProgress(downloadedVolume);
        if (tablet == true) {
            SeekBar tabletVolume = (SeekBar) findViewById(R.id.volume_tablet);
            tabletVolume.setProgress(downloadedVolume);
        }
		volumeLevel = Math.round(downloadedVolume / 15f);
	}

    /**
     * Grows the video from its current layout size to the full display over 300 ms while the
     * control panel slides out. It does nothing unless something is playing, and the pending hide
     * timer is cancelled first.
     */
    public void expandPlayer() {
        hideHandler.removeCallbacksAndMessages(null);
        if (playerController.isPlaying() == true) {
            fullscreenActive = true;
            FrameLayout mediaPlayerContainer = (FrameLayout) findViewById(R.id.videoPlayback);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mediaPlayerContainer.getLayoutParams();
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            SizeAnimation animator = new SizeAnimation(lp.width, lp.height, size.x, size.y, playerController, mediaPlayerContainer);
            animator.setDuration(300);
            animator.setAnimationListener(new ShowRemoteAnimationListener(this));
            Animation slide = AnimationUtils.loadAnimation(this, R.anim.slide_pannel_out);
            final SlidingUpPanelLayout control = (SlidingUpPanelLayout) findViewById(R.id.control_slider);
            slide.setAnimationListener(new HidePanelAnimationListener(this, control));
            panelExpanded = false;
            mediaPlayerContainer.startAnimation(animator);
            control.startAnimation(slide);
        }
    }
	
	/**
	 * Shrinks the video back beside the sidebar over 300 ms, slides the panel in and restarts the
	 * hide timer; phones get the system bars back when the animation ends.
	 */
	public void collapsePlayer() {
        fullscreenActive = false;
		panelExpanded = true;
		resetHideTimer();

		FrameLayout mediaPlayerContainer = (FrameLayout) findViewById(R.id.videoPlayback);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mediaPlayerContainer.getLayoutParams();
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// The target width is the display width minus the sidebar, and the height is 16:9 with
		// integer division. A 1920 display with a 480 sidebar gives 1440 wide and 1440 / 16 * 9 =
		// 810 high.
		SizeAnimation animator = new SizeAnimation(size.x, size.y,  size.x - getResources().getDimensionPixelSize(R.dimen.sidebar_width), (size.x - getResources().getDimensionPixelSize(R.dimen.sidebar_width)) / 16 * 9, playerController, mediaPlayerContainer);
       	animator.setDuration(300);
        animator.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (tablet == false) {
					showSystemUi();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

		});
        Animation slide = AnimationUtils.loadAnimation(this, R.anim.slide_pannel_in);
        SlidingUpPanelLayout control = (SlidingUpPanelLayout) findViewById(R.id.control_slider);
        control.setVisibility(View.VISIBLE);
        mediaPlayerContainer.startAnimation(animator);
        control.startAnimation(slide);

    }
    /**
     * Restarts the countdown after which an expanded player collapses again when not fullscreen:
     * 90 seconds normally and 15 on television builds. Removing all callbacks first keeps only one
     * countdown pending at a time.
     */
    private void resetHideTimer() {
        int timer = 90000;
        if (television == true) {
            timer = 15000;
        }
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((panelExpanded == false) && (fullscreenActive == false)) {
                    collapsePlayer();
                }
            }
        }, timer);
        if (television == true) {
            // Television builds also post a remote update for the same moment on the same handler,
            // so the next reset cancels it as well.
            hideHandler.postDelayed(new UpdateRemoteRunnable(this), timer);
        }
    }
    /**
     * Every touch on a tablet restarts the hide timer. The event still goes to the views first,
     * but this method always reports it as unhandled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        if (tablet == true) {
            resetHideTimer();
        }
        return false;
    }
    /**
     * Builds a new session on television builds whose media button and transport callbacks zap
     * channels, stop or play. Fast forward and rewind act as channel up and down and move the
     * pager along.
     */
    @TargetApi(SDK_LOLLIPOP)
    public void createMediaSession() {
        if (Build.VERSION.SDK_INT >= SDK_LOLLIPOP && television == true) {
            if (mediaSession != null) {
                mediaSession.release();         // the session made before this one goes
            }
            mediaSession = new MediaSession(this, "mediahhh-tv");
            MediaSession.Callback mediaSessionCallback = new MediaSession.Callback() {
                @Override
                public void onFastForward() {
                    nextChannel();
                    pager.setCurrentItem(currentChannel, false);
                }
                @Override
                public void onRewind() {
                    previousChannel();
                    pager.setCurrentItem(currentChannel, false);
                }
                @Override
                public void onPause() {
                    // Pause clears currentChannel, so the next play or play/pause starts the
                    // visible page again instead of resuming.
                    currentChannel = -1;
                    playerController.stop();
                    playerState = PlayerState.PAUSED;
                    updatePlaybackState();
                }
                @Override
                public void onPlay() {
                    playCurrentChannel();
                    resetHideTimer();
                }
            };
            mediaSession.setCallback(mediaSessionCallback);
            mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            mediaSession.setActive(true);
        }
    }
    /**
     * Points the session at a relaunch intent carrying currentChannel. FLAG_UPDATE_CURRENT with
     * the fixed request code 99 replaces the extra of the earlier intent, so it always holds the
     * latest channel.
     */
    @TargetApi(SDK_LOLLIPOP)
    private void updateMediaSessionActivity() {
        if (Build.VERSION.SDK_INT >= SDK_LOLLIPOP && television == true) {
            Intent sessionIntent = new Intent(this, Video.class);
            sessionIntent.putExtra("channel", currentChannel);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 99, sessionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mediaSession.setSessionActivity(pendingIntent);
        }
    }
    /**
     * Deactivates and releases the session on television builds; requestAudioFocus builds a
     * replacement when the activity resumes.
     */
    @TargetApi(SDK_LOLLIPOP)
    public void releaseMediaSession() {
        if (Build.VERSION.SDK_INT >= SDK_LOLLIPOP && television == true) {
            mediaSession.setActive(false);
            mediaSession.release();
        }
    }
    /**
     * Publishes PAUSED or PLAYING from playerState, with position 0 and speed 1, since live
     * channels have no playback position.
     */
    @TargetApi(SDK_LOLLIPOP)
    final void updatePlaybackState() {
        if (Build.VERSION.SDK_INT >= SDK_LOLLIPOP && television == true) {
            PlaybackState.Builder stateBuilder = new PlaybackState.Builder()
                    .setActions(getPlaybackActions());
            int state = PlaybackState.STATE_PLAYING;
            if (playerState == PlayerState.PAUSED) {
                state = PlaybackState.STATE_PAUSED;
                Log.d("Status", "paused");
            } else {
                Log.d("Status", "playing");
            }
            stateBuilder.setState(state, 0, 1);
            mediaSession.setPlaybackState(stateBuilder.build());
        }
    }
    /**
     * Play, play-from-media-id and play-from-search are always offered, and pause is added only
     * while playing; other builds get no actions at all.
     */
    @TargetApi(SDK_LOLLIPOP)
    private long getPlaybackActions() {
        long actions = 0;
        if (Build.VERSION.SDK_INT >= SDK_LOLLIPOP && television == true) {
            actions = PlaybackState.ACTION_PLAY |
                    PlaybackState.ACTION_PLAY_FROM_MEDIA_ID |
                    PlaybackState.ACTION_PLAY_FROM_SEARCH;
            if (playerState == PlayerState.PLAYING) {
                actions = PlaybackState.ACTION_PAUSE |
                        actions;
            }
        }
        return actions;
    }
    /**
     * Requests transient audio focus that lets other apps duck; focus changes are not acted on. A
     * granted request on television builds also rebuilds the media session and its relaunch
     * intent.
     */
    private void requestAudioFocus() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {
            }
        }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED && Build.VERSION.SDK_INT >= SDK_LOLLIPOP && television == true) {
            this.createMediaSession();
            updateMediaSessionActivity();
        }
    }

    /**
     * Loads artwork for the media session on television builds; the target receives the name and
     * caption when the image arrives. Callers pass either Live and the channel name with the
     * channel logo, or the channel name and program title with the program image.
     */
    @TargetApi(SDK_LOLLIPOP)
    private void loadChannelLogo(String name, final String caption, String logoUrl) {
        if (Build.VERSION.SDK_INT >= SDK_LOLLIPOP && television == true) {
            logoTarget = new SessionArtworkTarget(this, name, caption);
            Picasso.with(context).load(logoUrl).into(logoTarget);
        }
    }
}
