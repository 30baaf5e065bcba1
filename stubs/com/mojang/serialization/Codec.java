// Stand-in.
package com.mojang.serialization;

/**
 * Decodes only; the real Codec also encodes.
 */
public interface Codec<A> {
  DataResult<A> parse(Object ops, Object input);
}
