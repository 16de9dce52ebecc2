package welrivel.common;

/**
 * The platforms Activity_Share sends a song's picture to.
 */
public enum SHARED_APP {
    WHATSSAPP, FACEBOOK, TWITTER, MAIL, INSTAGRAM
}
