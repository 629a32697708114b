package in.nic.mp.shaladarpan.helper;

public class GPS {

    /*
     *  This Class converts coordinates into references and DMS strings
     *
     */

    private static StringBuilder sb = new StringBuilder(20);

    /**
     * Returns the Latitude Refererence, "N" or "S"
     */

    public static String latitudeRef(double latitude) {
        return latitude < 0.0d ? "S" : "N";
    }

    /**
     * Returns the Longitude Refererence, "E" or "W"
     */

    public static String longitudeRef(double longitude) {
        return longitude < 0.0d ? "W" : "E";
    }

    /**
     * convert latitude into DMS (degree minute second) format. For instance<br/>
     * -79.948862 becomes<br/>
     * <p>
     * <pre>
     *  79/1,56/1,55903/1000
     * </pre>
     *
     */

    public final synchronized static String convert(double latitude) {

        latitude = latitude < 0.0d ? -latitude : latitude;

        String degrees = Integer.toString((int) latitude);

        double f = (latitude * 60.0) - (Integer.parseInt(degrees) * 60.0);

        String minutes = Integer.toString((int) f);

        // seconds are expressed in thousandths
        int g = (int) (1000.0 * ((f * 60.0) - (Integer.parseInt(minutes) * 60.0)));

        String seconds = Integer.toString(g);

        sb.setLength(0);

        sb.append(degrees);
        sb.append("/1,");
        sb.append(minutes);
        sb.append("/1,");
        sb.append(seconds);
        sb.append("/1000,");


        return sb.toString();
    }

}
