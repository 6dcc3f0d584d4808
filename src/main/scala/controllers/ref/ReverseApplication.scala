/*
 * Builds Play handler references that pair each controllers.Application action with routing
 * metadata describing that action. Every method takes the same path: it calls the Application
 * method of the same name with its own arguments, in the same order, to get the action. It then
 * wraps that action with a HandlerDef recording a class loader, the controller and method names,
 * the parameter classes, the HTTP verb, the route comment and a path pattern built by appending a
 * fixed string to Routes.prefix. The methods hold no state and share none, so they can be called
 * in any order.
 */
import play.core.Router.HandlerDef

package controllers.ref {

  // Handler references for the actions of controllers.Application, one per route.
  class ReverseApplication {

    /**
     * The four classOf[String] entries must follow the Application signature in order and type, or
     * the recorded metadata no longer describes the action it sits beside. The comment text spans
     * two lines inside the triple-quoted string, so the recorded comment keeps that line break.
     */
    def modelDataMatches(model:String, modelVarPropertyName:String, data:String, dataVarPropertyName:String): play.api.mvc.HandlerRef[_] = {
      // The class loader comes from this instance's own class, so each reference records the
      // loader that loaded ReverseApplication.
      new play.api.mvc.HandlerRef(
        controllers.Application.modelDataMatches(model, modelVarPropertyName, data, dataVarPropertyName), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "modelDataMatches", Seq(classOf[String], classOf[String], classOf[String], classOf[String]), "GET", """ Model-data matching.
 Returns whether a model and a data object match each other.""", Routes.prefix + """modelDataMatches""")
      )
    }
  
    /**
     * With no arguments the parameter Seq is empty, and the recorded comment is the empty
     * triple-quoted string.
     */
    def udunits2_prefix(): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.udunits2_prefix(), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "udunits2_prefix", Seq(), "GET", """""", Routes.prefix + """sas/unit/udunits2-prefix""")
      )
    }
  
    /**
     * Of the three arguments, only unit_type appears in the pattern. The <[^/]+> part matches one
     * segment of one or more characters without a slash, so a path ending sas/vars/unit/volume
     * gives unit_type "volume", while term and useSynonyms are not part of the path.
     * classOf[Boolean] names Scala's Boolean, which stands for the primitive boolean class.
     */
    def sas_vars_unit(term:String, useSynonyms:Boolean, unit_type:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.sas_vars_unit(term, useSynonyms, unit_type), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "sas_vars_unit", Seq(classOf[String], classOf[Boolean], classOf[String]), "GET", """""", Routes.prefix + """sas/vars/unit/$unit_type<[^/]+>""")
      )
    }
  
    /**
     * baseUrlLen is recorded as classOf[Int], which, like classOf[Boolean], is the primitive class
     * and not a boxed one.
     */
    def getSubjectNames(graph:String, useLocalName:Boolean, baseUrlLen:Int): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.getSubjectNames(graph, useLocalName, baseUrlLen), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "getSubjectNames", Seq(classOf[String], classOf[Boolean], classOf[Int]), "GET", """ Returns all subject names in JSON or JSONP format, depending on whether the query string contains a "callback" parameter.""", Routes.prefix + """getSubjectNames""")
      )
    }
  
    /**
     * Takes a single graph String and records it as one parameter class, against the fixed pattern
     * sas/sn/odm2.
     */
    def odm2_vars(graph:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.odm2_vars(graph), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "odm2_vars", Seq(classOf[String]), "GET", """ Returns ODM2 variable names in JSON or JSONP format, depending on whether the query string contains a "callback" parameter.""", Routes.prefix + """sas/sn/odm2""")
      )
    }
  
    /**
     * Same one-argument shape as odm2_vars, differing only in method name, comment and the pattern
     * segment read.
     */
    def read(graph:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.read(graph), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "read", Seq(classOf[String]), "GET", """ Gets the content of a graph.""", Routes.prefix + """read""")
      )
    }
  
    /**
     * Shares term and useSynonyms with sas_vars_map; the two routes differ only in the last
     * pattern segment, list versus map.
     */
    def sas_vars_list(term:String, useSynonyms:Boolean): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.sas_vars_list(term, useSynonyms), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "sas_vars_list", Seq(classOf[String], classOf[Boolean]), "GET", """""", Routes.prefix + """sas/vars/list""")
      )
    }
  
    /**
     * Recorded with verb POST and an empty parameter Seq, so the HandlerDef names no input for
     * this action at all.
     */
    def datanetwork(): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.datanetwork(), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "datanetwork", Seq(), "POST", """ Executes the datanetwork script and returns the results in a JSON string.""", Routes.prefix + """datanetwork""")
      )
    }
  
    /**
     * The fourth argument keeps the name playframework_escape_object and is passed through
     * unchanged. The six Seq entries line up by position with the six arguments: four Strings,
     * then two Booleans.
     */
    def query(graph:String, subject:String, property:String, playframework_escape_object:String, useLocalName:Boolean, objIsResource:Boolean): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.query(graph, subject, property, playframework_escape_object, useLocalName, objIsResource), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "query", Seq(classOf[String], classOf[String], classOf[String], classOf[String], classOf[Boolean], classOf[Boolean]), "GET", """ Generic query.""", Routes.prefix + """query""")
      )
    }
  
    def listGraphNames(): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.listGraphNames(), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "listGraphNames", Seq(), "GET", """ APIs.
 Lists the names of all graphs in the TDB.""", Routes.prefix + """listGraphNames""")
      )
    }
  
    /**
     * This is the OPTIONS route of the root; another answers every other path. Its recorded
     * pattern is Routes.prefix alone, like index,
     * while it still takes a path String. The method, not the pattern, tells it apart from index.
     */
    def options(path:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.options(path), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "options", Seq(classOf[String]), "OPTIONS", """""", Routes.prefix + """""")
      )
    }
  
    /**
     * All four arguments are Option[String]. Because of erasure, classOf[Option[String]] is the
     * same Class object as for any Option, so the recorded types say only Option. Whether each
     * value is Some or None is up to the caller.
     */
    def temporalAnnotation(time:Option[String], beginning:Option[String], end:Option[String], interval:Option[String]): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.temporalAnnotation(time, beginning, end, interval), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "temporalAnnotation", Seq(classOf[Option[String]], classOf[Option[String]], classOf[Option[String]], classOf[Option[String]]), "GET", """ temporal annotation""", Routes.prefix + """sas/temporal""")
      )
    }
  
    /**
     * term and useSynonyms are forwarded unchanged; the recorded comment is two lines of text
     * ending in a note on the format of term.
     */
    def sas_vars_map(term:String, useSynonyms:Boolean): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.sas_vars_map(term, useSynonyms), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "sas_vars_map", Seq(classOf[String], classOf[Boolean]), "GET", """ SAS (Semantic Annotation Service).
 SAS variable names. "term" is a string of keywords in space separated values format.""", Routes.prefix + """sas/vars/map""")
      )
    }
  
    /**
     * Eight arguments, the last three optional. classOf[Option[Boolean]] and
     * classOf[Option[String]] both erase to the same Option class, so the recorded parameter list
     * cannot tell those three apart by type.
     */
    def searchDataForModel(model:String, modelVarPropertyName:String, sameAsType:String, clowderUrl:String, clowderMetadataKeyName:String, withTemporal:Option[Boolean], withSpatial:Option[Boolean], modelNameSpace:Option[String]): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.searchDataForModel(model, modelVarPropertyName, sameAsType, clowderUrl, clowderMetadataKeyName, withTemporal, withSpatial, modelNameSpace), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "searchDataForModel", Seq(classOf[String], classOf[String], classOf[String], classOf[String], classOf[String], classOf[Option[Boolean]], classOf[Option[Boolean]], classOf[Option[String]]), "GET", """ Default clowderMetadataKeyName: for Clowder GET use "+", for POST use space " ".""", Routes.prefix + """searchDataForModel""")
      )
    }
  
    /**
     * Same single graph String shape as read; the verb recorded is GET.
     */
    def remove(graph:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.remove(graph), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "remove", Seq(classOf[String]), "GET", """ Removes a graph and all its content.""", Routes.prefix + """remove""")
      )
    }
  
    /**
     * Takes no arguments, like udunits2_prefix, and records a comment about the JSON or JSONP
     * choice made by the action.
     */
    def udunits2(): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.udunits2(), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "udunits2", Seq(), "GET", """ Returns units in JSON or JSONP format, depending on whether the query string contains a "callback" parameter.""", Routes.prefix + """sas/unit/udunits2""")
      )
    }
  
    /**
     * varName is the only argument, and it is forwarded as given; the pattern var/sameAs/owl has
     * no dynamic part.
     */
    def varSameAsOwl(varName:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.varSameAsOwl(varName), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "varSameAsOwl", Seq(classOf[String]), "GET", """""", Routes.prefix + """var/sameAs/owl""")
      )
    }
  
    /**
     * Recorded as POST with only graph as a parameter, so the posted statement is not among the
     * recorded parameter classes.
     */
    def addRDFStatement(graph:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.addRDFStatement(graph), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "addRDFStatement", Seq(classOf[String]), "POST", """ Adds one RDF triple in a posted JSON string to a graph.""", Routes.prefix + """addRDFStatement""")
      )
    }
  
    /**
     * Recorded as POST, like addRDFStatement; again only graph appears in the parameter Seq.
     */
    def upload(graph:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.upload(graph), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "upload", Seq(classOf[String]), "POST", """ Uploads a file into a graph. This does not replace existing data, but merges them.""", Routes.prefix + """upload""")
      )
    }
  
    /**
     * The method name CSN is used as it stands, both as the recorded method name and as the
     * pattern segment.
     */
    def CSN(graph:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.CSN(graph), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "CSN", Seq(classOf[String]), "GET", """ Returns CSDMS standard names in JSON or JSONP format, depending on whether the query string contains a "callback" parameter.""", Routes.prefix + """CSN""")
      )
    }
  
    /**
     * Three String arguments go through in order: graph, name, propertyNames.
     */
    def queryProperties(graph:String, name:String, propertyNames:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.queryProperties(graph, name, propertyNames), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "queryProperties", Seq(classOf[String], classOf[String], classOf[String]), "GET", """ Returns the property values for a given CSDMS standard name and its property names in JSON format, or all its property values if no property name specified.""", Routes.prefix + """queryProperties""")
      )
    }
  
    /**
     * Recorded as POST with one graph parameter; the pattern is mergeFuseki directly under
     * Routes.prefix.
     */
    def mergeFuseki(graph:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.mergeFuseki(graph), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "mergeFuseki", Seq(classOf[String]), "POST", """ Merges all RDF data from a Jena Fuseki server into a graph.""", Routes.prefix + """mergeFuseki""")
      )
    }
  
    /**
     * Takes graph and name, recorded as two classOf[String] entries, against the pattern
     * CSNqueryName.
     */
    def CSNqueryName(graph:String, name:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.CSNqueryName(graph, name), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "CSNqueryName", Seq(classOf[String], classOf[String]), "GET", """ Queries all properties of a given CSDMS standard name.""", Routes.prefix + """CSNqueryName""")
      )
    }
  
    /**
     * Of the var/sameAs routes, this one takes four Strings; varSameAsOwl and varSameAsSkos take
     * only varName.
     */
    def varSameAs(varName:String, sameAsType:String, graphName:String, varSameAsPropertyName:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.varSameAs(varName, sameAsType, graphName, varSameAsPropertyName), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "varSameAs", Seq(classOf[String], classOf[String], classOf[String], classOf[String]), "GET", """""", Routes.prefix + """var/sameAs/generic""")
      )
    }
  
    /**
     * baseUrlLen is forwarded as an Int and recorded as classOf[Int]. The length figure in the
     * route comment is kept only as text, and nothing here checks it.
     */
    def google_unit(graph:String, baseUrlLen:Int): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.google_unit(graph, baseUrlLen), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "google_unit", Seq(classOf[String], classOf[Int]), "GET", """ google-units, base URL: "http://semantic-units.example/2015/google-unit/", length is 47.""", Routes.prefix + """sas/unit/google""")
      )
    }
  
    /**
     * Same shape as varSameAsOwl, with the last pattern segment skos instead of owl.
     */
    def varSameAsSkos(varName:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.varSameAsSkos(varName), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "varSameAsSkos", Seq(classOf[String]), "GET", """""", Routes.prefix + """var/sameAs/skos""")
      )
    }
  
    /**
     * Recorded with GET and no parameters against the bare Routes.prefix pattern.
     */
    def index(): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.index(), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "index", Seq(), "GET", """ Home page""", Routes.prefix + """""")
      )
    }
  
    /**
     * precision is recorded as classOf[Int]; the four arguments reach Application.geocode in the
     * order of the four listed classes.
     */
    def geocode(loc:String, url:String, query_term:String, precision:Int): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.geocode(loc, url, query_term, precision), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "geocode", Seq(classOf[String], classOf[String], classOf[String], classOf[Int]), "GET", """ Returns geocode in JSON or JSONP format, depending on whether the query string contains a "callback" parameter.""", Routes.prefix + """sas/geocode""")
      )
    }
  
    /**
     * Recorded as POST with graph as its only parameter, like the other POST routes here.
     */
    def CSNquery(graph:String): play.api.mvc.HandlerRef[_] = {
      new play.api.mvc.HandlerRef(
        controllers.Application.CSNquery(graph), HandlerDef(this.getClass.getClassLoader, "", "controllers.Application", "CSNquery", Seq(classOf[String]), "POST", """ Queries CSDMS standard names given an attribute/value pair, returning all CSDMS standard names that match in a JSON string.""", Routes.prefix + """CSNquery""")
      )
    }
  
  }


}
