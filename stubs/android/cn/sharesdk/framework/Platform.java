// Stand-in for ShareSDK's Platform (one share target). Android's share chooser does not say which
// target was picked, so the callbacks get null for it.
package cn.sharesdk.framework;

public class Platform {
}
