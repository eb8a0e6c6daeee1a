/**
 * 任务容器
 * 后台线程逐个执行提交的任务，同一时间只能持有一个任务.
 */
public class Worker implements Runnable {

    private Thread thread;
    private Runnable task;
    /**
     * Cleared by stop or by an interrupt while waiting; once it is false, submit throws and the
     * thread exits.
     */
    private boolean alive = true;

    public Worker() {
        thread = new Thread(this);
        thread.start();
    }

    /**
     * A task that is already running finishes before the thread sees the flag.
     */
    public void stop() {
        synchronized (this) {
            alive = false;
            notify();
        }
    }

    /**
     * Only one task may wait at a time. run clears the slot before starting that task, so the next
     * task can be submitted while one is still running.
     */
    public void submit(Runnable task) {
        synchronized (this) {
            if (!alive) {
                throw new IllegalStateException("Worker has terminated");
            } else if (this.task != null) {
                throw new IllegalStateException("Worker already occupied");
            } else {
                this.task = task;
                notify();
            }
        }
    }

    @Override
    public void run() {
        while (true) {
            Runnable task;
            synchronized (this) {
                while (alive && this.task == null) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        this.alive = false;
                    }
                }
                // A stop also discards a task that was submitted but not yet taken.
                if (!alive) return;
                task = this.task;
                this.task = null;
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                // A failed task ends itself, not the worker: the next one still runs.
                e.printStackTrace();
            }
        }
    }
}
