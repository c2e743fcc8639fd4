// Stand-in for universal-image-loader's HashCodeFileNameGenerator under its obfuscated name (com.b.a.a.a.b.b_2): the real name generator.
package com.b.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;

public class b_2 extends HashCodeFileNameGenerator {
}
