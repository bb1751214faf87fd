/*
 * Lists three kinds of mailing: double opt-in, commercial and transactional.
 */
package unnamed;

public enum MailingKind {
    DOUBLE_OPT_IN,
    COMMERCIAL,
    TRANSACTIONAL
}
