/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ralviria.shushubuyue.ui;

class EmptyHolder{
}
