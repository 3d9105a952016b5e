/*
 * Contract for objects with settable width and height and a Polygon path; EMPTY is a shared empty
 * string.
 */
package com.brivelio;

import com.brivelio.draw.Polygon;

interface Renderable
{
  public String EMPTY= "";
  abstract public void setWidth(int value);

  abstract public void setHeight(int value);

  abstract public int getWidth();

  abstract public int getHeight();

  abstract public Polygon getPath();
} // interface Renderable
