/*
 * Holds a group of RxJava Disposables so they can be disposed together, either permanently through
 * dispose or resettably through clear. A volatile disposed flag gives a lock-free fast path, and
 * every change to the list rechecks it under the object's monitor. After dispose, any item added
 * is disposed at once and add returns false; after clear, the next add starts a new list. The
 * detached list is always disposed outside the lock.
 */
package app.rx;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 订阅关系管理容器
 * 用于管理多个订阅，支持统一清空和移除
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    // 订阅列表
    public List<Disposable> disposables;
    // 是否已取消
    public volatile boolean disposed;

    /**
     * Starts with no list; add or addAll creates one on first use.
     */
    public CompositeDisposable() {
    }

    public CompositeDisposable(Disposable... resources) {
        ObjectHelper.requireNonNull(resources, "resources is null");
        this.disposables = new LinkedList<>();
        for (Disposable d : resources) {
            ObjectHelper.requireNonNull(d, "Disposable item is null");
            this.disposables.add(d);
        }
    }

    public CompositeDisposable(Iterable<? extends Disposable> resources) {
        ObjectHelper.requireNonNull(resources, "resources is null");
        this.disposables = new LinkedList<>();
        for (Disposable d : resources) {
            ObjectHelper.requireNonNull(d, "Disposable item is null");
            this.disposables.add(d);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            // The list is detached under the lock and disposed after leaving it, so dispose
            // callbacks never run while the monitor is held.
            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    public void disposeAll(List<Disposable> set) {
        if (set == null) {
            return;
        }
        // Every element is disposed even if some throw. Fatal errors propagate at once, a single
        // collected error is rethrown via wrapOrThrow, and two or more are thrown together as a
        // CompositeException.
        List<Throwable> errors = null;
        for (Disposable o : set) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }

    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        // When already disposed, the item is disposed instead of stored and false is returned. The
        // flag is rechecked under the lock because a concurrent dispose may have won the race.
        if (!disposed) {
            // 启动同步
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> set = disposables;
                    if (set == null) {
                        set = new LinkedList<>();
                        disposables = set;
                    }
                    set.add(d);
                    return true;
                }
            }
        }
        // 订阅关系取消
        d.dispose();
        return false;
    }

    /**
     * 添加多个订阅
     */
    public boolean addAll(Disposable... ds) {
        ObjectHelper.requireNonNull(ds, "ds is null");
        if (!disposed) {
            // 启动同步
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> set = disposables;
                    if (set == null) {
                        set = new LinkedList<>();
                        disposables = set;
                    }
                    // 遍历添加
                    for (Disposable d : ds) {
                        // Items are checked one at a time, so a null partway through the array
                        // leaves the earlier items added when the exception is thrown.
                        ObjectHelper.requireNonNull(d, "d is null");
                        set.add(d);
                    }
                    return true;
                }
            }
        }

        for (Disposable d : ds) {
            d.dispose();
        }
        return false;
    }

    @Override
    public boolean remove(Disposable d) {
        // The item is disposed only if delete found it and the container was not yet disposed.
        if (delete(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean delete(Disposable d) {
        ObjectHelper.requireNonNull(d, "Disposable item is null");
        // 检查是否已取消
        if (disposed) {
            return false;
        }
        // 移除订阅关系
        synchronized (this) {
            if (disposed) {
                return false;
            }
            List<Disposable> set = disposables;
            // LinkedList.remove drops only the first equal entry, so an item added twice stays in
            // the list once.
            if (set == null || !set.remove(d)) {
                return false;
            }
        }
        return true;
    }


    public void clear() {
        if (disposed) {
            return;
        }
        List<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            set = disposables;
            // Unlike dispose, the disposed flag stays false here, so the container remains usable
            // and the next add creates a fresh list.
            disposables = null;
        }

        disposeAll(set);

    }
}
