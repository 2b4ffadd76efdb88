package com.calbedor.business.permission;

/**
 * Stand-in for the host's file provider: the support library's FileProvider under the host's name.
 */
public class FileProvider extends android.support.v4.content.FileProvider {
}
