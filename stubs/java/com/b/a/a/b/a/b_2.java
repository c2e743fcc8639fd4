// Stand-in for universal-image-loader's LruMemoryCache under its obfuscated name (com.b.a.a.b.a.b_2): the real memory cache.
package com.b.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class b_2 extends LruMemoryCache {
    public b_2(int maxSize) {
        super(maxSize);
    }
}
