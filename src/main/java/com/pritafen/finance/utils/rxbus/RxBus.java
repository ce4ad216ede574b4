/*
 * A process-wide event bus created lazily with double-checked locking. post wraps a tag and its
 * content into one immutable pair and pushes it into a serialized publish subject.
 */
package com.pritafen.finance.utils.rxbus;

import java.util.AbstractMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 发出的每个事件是一个 (tag, 内容) 对，订阅者按 tag 取用
 */
public class RxBus {

    /**
     * volatile makes sure a thread that skips the lock sees a fully built instance.
     */
    private static volatile RxBus instance;
    /**
     * Serializing makes onNext calls from several threads run one after another. A publish subject
     * delivers only to current subscribers and replays nothing.
     */
    private final Subject<Map.Entry<String, Object>> bus = PublishSubject.<Map.Entry<String, Object>>create().toSerialized();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(String tag, Object content) {
        bus.onNext(new AbstractMap.SimpleImmutableEntry<>(tag, content));
    }
}
