/*
 * Memoizes another Generator: each distinct param goes to the wrapped generator once, and its
 * result is kept in a HashMap, so Param needs consistent equals and hashCode.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.singlespellwatchword.highlightkeyboard;

import java.util.HashMap;

/**
 * 带缓存的生成器
 */
public class CachedGenerator<Param, Result> implements Generator<Param, Result> {
    private Generator<Param, Result> generator;
    private HashMap<Param, Result> cache;

    public CachedGenerator(Generator<Param, Result> generator) {
        this.generator = generator;
        cache = new HashMap<>();
    }

    /**
     * 如果已经调用过该方法，那么直接返回缓存数据，否则调用generator的方法并缓存起来
     */
    @Override
    public Result get(Param param) {
        Result result = cache.get(param);
        // A null result looks the same as a cache miss, so a param whose result is null is
        // generated again on every call.
        if (result == null) {
            result = generator.get(param);
            cache.put(param, result);
        }
        return result;
    }
}
