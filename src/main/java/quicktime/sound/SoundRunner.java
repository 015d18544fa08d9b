/*
 * Bridges native sound completion routines and sound channel callbacks to Java handlers, running
 * each handler on a dedicated runner thread. getClosure registers this runner's siCompletion or
 * sndCallBack method with QTCallbackManagement and starts the runner thread if none is alive.
 * Native code then calls that method, which only flags the runner and wakes it. The runner thread
 * runs the SICompletion or SoundCallBack handler once per wakeup until an interrupted wait leaves
 * notified false; cleanup then clears runnerThread so the next getClosure starts a fresh thread.
 * The notified and completionDone flags are shared by both threads under this runner's monitor.
 */
package quicktime.sound;

/**
 * Wrapps the handling of callback <code>SndCallBackProc</code> associated
 * with <code>SndCallBackUPP</code> and jump table completion routine
 * <code>SICompletionUPP</code>.
 */
final class SoundRunner {

    /**
     * Constructor for completion routines (<code>SICompletionUPP</code>)
     * 
     */
    SoundRunner(SPB spb, SICompletion completion) {
        // soundParamBlock is non-null here, so setUpThread chooses the siCompletion closure and a
        // CompletionRunner.
        this.soundParamBlock = spb;
        this.completion = completion;
    }

    /**
     * Constructor for callback procedures (<code>SndCallBackUPP</code>)
     * 
     */
    SoundRunner(SoundCallBack callback) {
        // soundParamBlock stays null, so setUpThread chooses the sndCallBack closure and a
        // SndCallbackRunner.
        this.callback = callback;
    }

    final void setSndChannel(quicktime.sound.SndChannel snd) {
        this.sndChan = snd;
    }

    /**
     * This method is called back by completion routines.
     * 
     * @param p
     *            An <code>SPB</code> parameter block.
     */
    private void siCompletion(int p) {
        // Runs on the caller's thread; it only flags and wakes the runner so the handler executes
        // on the runner thread. p is not used.
        doNotify();
    }

    /**
     * This method is called back by sound channel callback procedures.
     * 
     * @param cmd
     *            The command issued.
     * @param param
     *            Optional parameters.
     */
    private void sndCallBack(int cmd, int param) {
        doNotify();
    }

    private SoundMethodClosure mMethodClosure;

    private quicktime.sound.SPB soundParamBlock;

    private quicktime.sound.SICompletion completion;

    private quicktime.sound.SndChannel sndChan;

    private quicktime.sound.SoundCallBack callback;

    private Thread runnerThread;

    static private Thread idleThread;

    static private int activeCallbacks = 0;

    /**
     * Set by doNotify and cleared by the runner loop before each handler call.
     */
    private boolean notified = false;

    /**
     * Set by cleanup and reset by setUpThread; while true the runner loop stops calling handlers.
     */
    private boolean completionDone;

    static private int whichThread;

    class SoundMethodClosure {

        Object mContext;

        String mMethodname;

        /**
         * Registers the context for callbacks to methodname with the given method descriptor,
         * inside doPrivileged; dispose undoes the registration.
         */
        SoundMethodClosure(Object context, String methodname, String methodsignature, int pointerflags) {
            mContext = context;
            mMethodname = methodname;
            java.security.AccessController.doPrivileged(new java.security.PrivilegedAction() {

                public Object run() {
                    quicktime.QTCallbackManagement.registerForCallback(mContext, methodname, methodsignature);
                    return null;
                }
            });
        }

        void dispose() {
            java.security.AccessController.doPrivileged(new java.security.PrivilegedAction() {

                public Object run() {
                    quicktime.QTCallbackManagement.unregisterForCallback(mContext);
                    return null;
                }
            });
        }

        /**
         * The context is the SoundRunner itself, so the closure value is the runner's hash code.
         */
        int getClosure() {
            System.out.println("getClosure - context: " + mContext.getClass().getName());
            System.out.println("getClosure - context: " + mMethodname);
            return mContext.hashCode();

        }
    }

    class CompletionRunner implements Runnable {

        public void run() {
            while (true) {
                doWait();
                if (notified && (!completionDone)) {
                    // Cleared under the lock before the routine runs, so a notification that
                    // arrives while it runs starts the next round.
                    synchronized (SoundRunner.this) {
                        notified = false;
                    }
                    completion.execute(soundParamBlock);
                } else
                    break;
            }
            cleanup();
        }
    }

    class SndCallbackRunner implements Runnable {

        public void run() {
            while (true) {
                doWait();
                if (notified && (!completionDone)) {
                    synchronized (SoundRunner.this) {
                        notified = false;
                    }
                    callback.execute(sndChan);
                } else
                    break;
            }
            cleanup();
        }
    }

    /**
     * Returns at once if a notification is already pending, so one arriving while the handler ran
     * is not lost. Any normal return from wait, spurious wakeups included, counts as a
     * notification; an interrupt clears the flag and ends the runner loop.
     */
    private synchronized void doWait() {
        try {
            if (true == notified) {
                return;
            }
            wait();
            notified = true;
        } catch (InterruptedException ie) {
            notified = false;
        }
    }

    private synchronized void doNotify() {
        notified = true;
        notifyAll();
    }

    /**
     * If no notification is pending it posts one, waking any thread still blocked in doWait.
     * Clearing runnerThread lets the next getClosure start a new thread.
     */
    final void cleanup() {
        completionDone = true;
        // activeCallbacks and idleThread are only touched on this OS; a count below 1 is clamped
        // to 0 and idleThread cleared.
        if (quicktime.QTSession.isCurrentOS(1)) {
            activeCallbacks--;
            if (activeCallbacks < 1) {
                idleThread = null;
                activeCallbacks = 0;
            }
        }

        if (!notified)
            doNotify();
        runnerThread = null;
    }

    /**
     * Polls every 10 ms while activeCallbacks is at least 1, then clears idleThread; an interrupt
     * ends polling early.
     */
    static class MRJIdler implements Runnable {

        public void run() {
            try {
                while (activeCallbacks >= 1) {
                    Thread.sleep(10);
                }
            } catch (InterruptedException e) {
            }
            idleThread = null;
        }
    }

    /**
     * Ensures a runner thread and closure exist before returning the closure value.
     */
    final int getClosure() {
        setUpThread();

        if (mMethodClosure != null) {
            return mMethodClosure.getClosure();
        } else {
            throw new quicktime.QTRuntimeException("No Method Closure object created");
        }
    }

    private void setUpThread() {
        // While the runner thread lives, the existing closure and thread are reused.
        if (runnerThread != null) {
            return;
        }

        // The closure of a finished runner is unregistered before a new one takes its place.
        if (mMethodClosure != null)
            mMethodClosure.dispose();
        // last argument: pointer flags of the callback closure
        mMethodClosure = (soundParamBlock != null) ? new SoundMethodClosure(this, "siCompletion", "(I)V",
                192)
                : new SoundMethodClosure(this, "sndCallBack", "(II)V", 960);

        if (quicktime.QTSession.getJavaVersion() == 65537) {
            // whichThread is shared by both thread kinds, so the first runner is named
            // "...Thread:1", the next "...Thread:2", and so on.
            runnerThread = (soundParamBlock != null) ? new Thread(new CompletionRunner(),
                    "Sound Completion Thread:" + Integer.toString(++whichThread))
                    : new Thread(new SndCallbackRunner(), "SndChannel CallBack Thread:"
                            + Integer.toString(++whichThread));
        } else {

            class QTJPrivelegedAction {

                Object doPrivelegedAction() {
                    return java.security.AccessController.doPrivileged(new java.security.PrivilegedAction() {

                        public Object run() {
                            return (soundParamBlock != null) ? new Thread(new CompletionRunner(),
                                    "Sound Completion Thread:" + Integer.toString(++whichThread))
                                    : new Thread(new SndCallbackRunner(), "SndChannel CallBack Thread:"
                                            + Integer.toString(++whichThread));
                        }
                    });
                }
            }
            runnerThread = (Thread) (new QTJPrivelegedAction()).doPrivelegedAction();
        }
        runnerThread.setPriority(Thread.MAX_PRIORITY);

        // Reset before start so the new thread begins by waiting rather than acting on flags left
        // by the previous round.
        notified = false;
        completionDone = false;
        runnerThread.start();
    }

}
