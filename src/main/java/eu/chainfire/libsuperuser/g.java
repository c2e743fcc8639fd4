package eu.chainfire.libsuperuser;

public class g {
    private static Boolean a = null;
    private static String[] b = new String[] { null, null };

    // Checks whether the command's executable name, without arguments or path, is "su"
    public static boolean a(String command) {
        // Text after the first space is dropped, so arguments never affect the result.
        int firstSpace = command.indexOf(' ');
        if (firstSpace >= 0) {
            command = command.substring(0, firstSpace);
        }

        // Cuts at the last slash, so "/system/xbin/su -c ls" ends as "su".
        int firstSlash = command.lastIndexOf('/');
        if (firstSlash >= 0) {
            command = command.substring(firstSlash + 1);
        }

        return command.equals("su");
    }
}
