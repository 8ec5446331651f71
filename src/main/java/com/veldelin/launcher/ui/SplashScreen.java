/*
 * Builds the undecorated, draggable launcher window at absolute pixel positions. A background
 * image label holds the logo, window controls, website buttons, news entries, clear-cache and play
 * buttons, a progress bar and a version label. One instance is kept statically: init creates it on
 * the Swing event thread and stop disposes it there. The static stage methods update the progress
 * bar, and setReady enables or disables the two action buttons. Clear and Play run their work on
 * new threads so the event thread stays free to repaint.
 */
package com.veldelin.launcher.ui;

import com.veldelin.launcher.Assets;
import com.veldelin.launcher.Launcher;
import com.veldelin.launcher.LauncherProperties;
import com.veldelin.launcher.LinkBrowser;
import com.veldelin.launcher.ui.comp.BarComponent;
import com.veldelin.launcher.ui.comp.ButtonComponent;
import com.veldelin.launcher.ui.comp.NewsComponent;
import com.veldelin.launcher.ui.news.News;
import com.veldelin.launcher.ui.news.NewsParser;

import java.awt.Color;
import java.awt.Frame;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.annotation.Nullable;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import lombok.Getter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public final class SplashScreen extends JFrame
{
    private static final Logger log = LoggerFactory.getLogger(SplashScreen.class);

    /**
     * Assigned by init and cleared by stop, both on the event thread; stage and setReady check it
     * for null, so updates before init or after stop are dropped.
     */
    private static SplashScreen INSTANCE;

    /**
     * The logo is centred on x=400, which is half of this width.
     */
    public static final int WIDTH = 800,
            HEIGHT = 540;

    @Getter
    private final BarComponent progressBar;

    private final ButtonComponent clearButton;
    private final ButtonComponent playButton;

    public SplashScreen() throws IOException
    {
        // The frame has no title bar, so presses in the top 10 pixels act as one for dragging.
        DragListener.install(this, 10);

        final var backgroundImage = Assets.loadImage("background.png");

        setTitle("Redemption Launcher");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // setUndecorated is only allowed before the frame becomes displayable, which happens at
        // setVisible at the end of this constructor.
        setUndecorated(true);
        // With a null layout, every child depends on the explicit setBounds calls that follow.
        setLayout(null);

        final var background = new JLabel(new ImageIcon(backgroundImage));
        background.setBounds(0, 0, backgroundImage.getWidth(), backgroundImage.getHeight());
        // Other components are added to this label rather than the content pane, so they paint
        // over the image and their bounds are relative to it.
        getContentPane().add(background);

        initBackground(background);
        initControlButtons(background);
        initNavigationButtons(background);

        initNewsList(background);

        clearButton = ButtonComponent.create("button-clear", "Clear cache");
        // A fresh thread keeps cache clearing off the event thread, so the window keeps
        // responding.
        clearButton.setAction(() -> new Thread(Launcher::clearCache).start());
        clearButton.setBounds(722, 459, 60, 20);
        background.add(clearButton);

        playButton = ButtonComponent.create("button-play", "Play");
        playButton.setBounds(194, 423, 412, 61);
        playButton.setAction(() -> new Thread(Launcher::launchClient).start());
        background.add(playButton);

        progressBar = new BarComponent();
        progressBar.setSize(770, 36);
        // setBounds repeats the size set above and adds the position.
        progressBar.setBounds(15, 489, 770, 36);
        background.add(progressBar);

        final var versionLabel = new JLabel("Version: " + LauncherProperties.getVersion());
        versionLabel.setFont(Assets.PT_SANS_12);
        versionLabel.setForeground(new Color(0x48596E));
        versionLabel.setBounds(22, 18, 85, 10);
        background.add(versionLabel);

        setSize(WIDTH, HEIGHT);
        // Passing null centres the window on the screen.
        setLocationRelativeTo(null);
        setVisible(true);
    }

    public static void setReady(final boolean ready)
    {
        if (INSTANCE != null)
        {
            INSTANCE.clearButton.setEnabled(ready);
            INSTANCE.playButton.setEnabled(ready);
        }
    }

    private void initNewsList(final JLabel background) throws IOException {
        final List<News> list;
        // A failed fetch or parse is only printed; the window still opens, just without news.
        try {
            list = NewsParser.parse(LauncherProperties.getNewsUrl(), 2);
        } catch (IOException | SAXException e) {
            e.printStackTrace();
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            final var news = list.get(i);
            final var panel = new NewsComponent(news);
            // Entries stack downward from y=230 with 10-pixel gaps; with 60-pixel-tall panels, the
            // second starts at 230+70=300.
            panel.setBounds(105, 230 + (i * (panel.getHeight() + 10)), panel.getWidth(), panel.getHeight());
            background.add(panel);
        }
    }

    private void initBackground(final JLabel background) throws IOException
    {
        final var logoImage = Assets.loadImage("logo.png");
        final var subtitleImage = Assets.loadImage("subtitle.png");

        final var logo = new JLabel(new ImageIcon(logoImage));
        // Centres the logo on x=400; for example, a 300-pixel-wide image starts at x=250.
        logo.setBounds(400 - (logoImage.getWidth() / 2), 15, logoImage.getWidth(), logoImage.getHeight());
        background.add(logo);

        final var subtitleLabel = new JLabel(new ImageIcon(subtitleImage));
        subtitleLabel.setBounds(315, 192, subtitleImage.getWidth(), subtitleImage.getHeight());
        background.add(subtitleLabel);
    }

    private void initControlButtons(final JLabel background) throws IOException
    {
        final var minimizeButton = ButtonComponent.create("control-minimize", "Minimize");
        minimizeButton.setAction(() ->
        {
            // Tests and flips only the ICONIFIED bit, keeping other state bits such as maximized.
            if ((getExtendedState() & Frame.ICONIFIED) != 0)
            {
                setExtendedState(getExtendedState() & ~Frame.ICONIFIED);
            }
            else
            {
                setExtendedState(getExtendedState() | Frame.ICONIFIED);
            }
        });
        minimizeButton.setBounds(743, 25, 17, 3);
        background.add(minimizeButton);

        final var closeButton = ButtonComponent.create("control-close", "Close");
        // dispose does not go through the default close operation, which only acts on
        // window-closing requests.
        closeButton.setAction(this::dispose);
        closeButton.setBounds(771, 17, 11, 11);
        background.add(closeButton);
    }

    private void initNavigationButtons(final JLabel background) throws IOException
    {
        for (final var type : NavigationButton.values())
        {
            final var button = ButtonComponent.create("button-" + type.getId(), type.getTooltip());
            button.setAction(() -> LinkBrowser.browse(type.getUrl()));
            // getWidth is read before setBounds runs, so spacing uses the width create gave the
            // button plus 10, starting at x=105.
            button.setBounds(105 + (type.ordinal() * (button.getWidth() + 10)), 117, 110, 25);
            background.add(button);
        }
    }

    public static void init()
    {
        try
        {
            // invokeAndWait blocks the caller until construction finishes or fails; calling it
            // from the event thread itself throws an Error.
            SwingUtilities.invokeAndWait(() ->
            {
                // Repeat calls are ignored once a window exists.
                if (INSTANCE != null)
                {
                    return;
                }

                try
                {
                    UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
                    INSTANCE = new SplashScreen();
                }
                catch (final Exception e)
                {
                    // Any failure, such as a missing image, is only logged and leaves INSTANCE
                    // null, so later stage and setReady calls do nothing.
                    log.warn("Unable to start splash screen", e);
                }
            });
        }
        catch (final InterruptedException | InvocationTargetException e)
        {
            // An interruption or a failure escaping the task is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    public static void stop()
    {
        SwingUtilities.invokeLater(() ->
        {
            if (INSTANCE == null)
            {
                return;
            }

            // This runs later, so stage calls made just after stop can still reach the old window
            // until it executes.
            INSTANCE.dispose();
            INSTANCE = null;
        });
    }

    public static void stage(final double overallProgress, final @Nullable String actionText, final String subActionText)
    {
        // Passes no progress text, so the bar's progress text is cleared to null.
        stage(overallProgress, actionText, subActionText, null);
    }

    public static void stage(final double startProgress, final double endProgress, final @Nullable String actionText,
                             final String subActionText, final int done, final int total, final boolean mib)
    {
        final String progress;
        if (mib)
        {
            final double MiB = 1024 * 1024;
            final double CEIL = 0.1;
            // Adds 0.1 MiB to the total only; done 5242880 of total 10485760 bytes shows "5.0 /
            // 10.1 MiB".
            progress = "%.1f / %.1f MiB".formatted(done / MiB, (total / MiB) + CEIL);
        }
        else
        {
            // Plain counts, for example "3 / 12".
            progress = done + " / " + total;
        }

        // Maps done/total linearly into the range from start to end; start 0.2, end 0.6, done 3 of
        // 12 gives 0.2+0.4*3/12=0.3. A total of zero gives an infinite or NaN value.
        stage(startProgress + (endProgress - startProgress) * done / total, actionText, subActionText, progress);
    }

    public static void stage(final double overallProgress, final @Nullable String actionText,
                             final String subActionText, final @Nullable String progressText)
    {
        if (INSTANCE != null)
        {
            final var bar = INSTANCE.progressBar;
            // Progress is scaled by 1000 before it reaches the bar, so 0.3 becomes 300.
            bar.setValue(overallProgress * 1000.0);
            if (actionText != null)
            {
                bar.setActionText(actionText); // do not erase text unless actually intended
            }
            // Unlike the action text, the sub-action and progress texts are always overwritten,
            // with null included.
            bar.setSubActionText(subActionText);
            bar.setProgressText(progressText);
            bar.repaint();
        }
    }
}
