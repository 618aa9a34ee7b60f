// Stand-in for the host: the game client.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.network.Connection;
import net.minecraftforge.client.event.ScreenEvent;
import standin.EventBus;

public class Minecraft {
    private static Minecraft instance;

    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    public final Connection connection;
    /** The scaled window size. */
    public int width = 480, height = 270;

    private final EventBus forgeBus;
    private final SkinManager skinManager = new SkinManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public Minecraft(EventBus forgeBus, Connection connection) {
        this.forgeBus = forgeBus;
        this.connection = connection;
        instance = this;
    }

    /** The one client, or null when no client runs. */
    public static Minecraft m_91087_() { return instance; }

    /** Opens the screen (running its init with the window's size); null closes the open one. */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, width, height);
    }

    public SkinManager m_91109_() { return skinManager; }

    /** Queues the task for the start of the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    // Host actions.

    /** Renders the open screen, then posts ScreenEvent.Render.Post; returns what was drawn. */
    public GuiGraphics frame(int mouseX, int mouseY) {
        GuiGraphics g = new GuiGraphics();
        Screen screen = f_91080_;
        if (screen != null) {
            screen.m_88315_(g, mouseX, mouseY, 0f);
            forgeBus.post(new ScreenEvent.Render.Post(screen, g, mouseX, mouseY, 0f));
        }
        return g;
    }

    public void click(double x, double y, int button) {
        if (f_91080_ != null) f_91080_.m_6375_(x, y, button);
    }

    /** Posts ScreenEvent.MouseButtonReleased.Pre; the screen sees the release only if it was not cancelled. */
    public void release(double x, double y, int button) {
        Screen screen = f_91080_;
        if (screen == null) return;
        if (!forgeBus.post(new ScreenEvent.MouseButtonReleased.Pre(screen, x, y, button)).isCanceled()) {
            screen.m_6348_(x, y, button);
        }
    }

    public void key(int keyCode) {
        if (f_91080_ != null) f_91080_.m_7933_(keyCode, 0, 0);
    }

    public void type(char c) {
        if (f_91080_ != null) f_91080_.m_5534_(c, 0);
    }

    /** Runs the tasks queued before this tick (those they queue wait for the next), then ticks the screen. */
    public void tick() {
        List<Runnable> due = new ArrayList<>();
        for (int n = tasks.size(); n > 0; n--) due.add(tasks.poll());
        due.forEach(Runnable::run);
        if (f_91080_ != null) f_91080_.m_86600_();
    }
}
