/*
 * Integer codes for left, centre and right alignment: 0, 1, 2.
 */
package com.brivelio;

public interface Alignment
{
  public static final int LEFT= 0, CENTER= 1, RIGHT= 2;
} // Alignment
