// Stand-in.
package com.mojang.serialization;

/**
 * Never holds an error, unlike the real DataResult.
 */
public record DataResult<R>(R result) {
  public R getOrThrow() {
    return result;
  }
}
