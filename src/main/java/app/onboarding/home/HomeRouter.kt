/*
 * Empty interface that BaseHomeRouter implements as its router type.
 */
package app.onboarding.home

interface HomeRouter {

}
