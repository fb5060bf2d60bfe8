/*
 * Fixed-timestep loop that runs on its own thread, named NAME plus "_main", once start is called.
 * run calls init, then adds elapsed time measured in ticks, runs tick followed by render once per
 * whole tick, and once a second publishes the counts to tps and fps. stop clears running, calls
 * shutdown and ends the JVM.
 */
package com.misalia.pre;

public abstract class Runner implements Runnable {
    /**
     * Written from other threads and read by the loop thread, so it is volatile for the loop to
     * see the change.
     */
    protected volatile boolean running;
    protected Thread thread;
    public final int MAX_TICK_SPEED;
    protected String fps = "0";
    protected String tps = "0";
    public final String NAME;
    protected boolean fatal = false;

    public Runner(final int MAX_TICK_SPEED, final String NAME) {
        this.MAX_TICK_SPEED = MAX_TICK_SPEED;
        this.NAME = NAME;
    }

    public synchronized void start() {
        running = true;
        thread = new Thread(this, NAME + "_main");
        thread.start();
    }

    /**
     * System.exit means this call does not return to its caller.
     */
    public synchronized void stop() {
        running = false;
        shutdown();
        System.out.println(NAME + " closed");
        System.exit(0);
    }

    public synchronized void pause(final long timeout) {
        for (int i = 0; i < timeout; i++) {
        }
    }

    public synchronized void shutdown() {
    }

    @Override
    public void run() {
        long lastTime = System.nanoTime();
        // At a MAX_TICK_SPEED of 60, one tick is about 16,666,667 ns, so 50 ms of elapsed time
        // adds 3.0 to delta and runs three tick and render pairs.
        final double nsPerTick = 1E9 / MAX_TICK_SPEED;
        int ticks = 0;
        int frames = 0;
        long lastTimer = System.currentTimeMillis();
        double delta = 0;
        init();
        while (running) {
            final long now = System.nanoTime();
            delta += (now - lastTime) / nsPerTick;
            lastTime = now;
            // Frames are counted together with ticks, so fps and tps report the same number.
            while (delta >= 1) {
                ticks++;
                tick();
                delta -= 1;
                frames++;
                // An IllegalStateException from render is caught so the loop keeps running.
                try {
                    render();
                } catch (final IllegalStateException e) {
                }
            }
            if (System.currentTimeMillis() - lastTimer >= 1000) {
                // Advancing by exactly 1000 keeps each counting window one second long, even when
                // the check runs late.
                lastTimer += 1000;
                tps = String.valueOf(ticks);
                fps = String.valueOf(frames);
                frames = 0;
                ticks = 0;
            }

        }

    }

    public abstract void init();

    protected abstract void tick();

    protected abstract void render();

    public boolean running() {
        return running;
    }
}
