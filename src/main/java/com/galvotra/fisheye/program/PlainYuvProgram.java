/*
 * YuvProgram under another name; it adds no behaviour.
 */
package com.galvotra.fisheye.program;

public class PlainYuvProgram extends YuvProgram {
}
