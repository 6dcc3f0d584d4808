/*
 * Serves a small HTTP API over a TDB triple store whose folder is set by the tdb.dir setting, each
 * graph addressed by name. Every store access goes through inDataset or inGraph, which open the
 * store and run one transaction per call, so nothing is shared between requests but the folder.
 * Upload, edit and merge actions write graphs; query and search actions read them and reply
 * through json, which adds JSONP and a CORS header. Synonym lookups always read the graph "csn",
 * whatever graph the request names. Three actions call outside services or a configured script,
 * and two of them answer asynchronously.
 */
package controllers

import com.hp.hpl.jena.query.{Dataset, QueryExecutionFactory, ReadWrite}
import com.hp.hpl.jena.rdf.model.{Model, Property, RDFNode, ResourceFactory}
import com.hp.hpl.jena.tdb.TDBFactory
import com.hp.hpl.jena.vocabulary.OWL
import java.io.{ByteArrayInputStream, StringWriter}
import org.apache.jena.riot.{RDFDataMgr, RDFLanguages}
import play.api.Play.current
import play.api.libs.Jsonp
import play.api.libs.concurrent.Execution.Implicits.defaultContext
import play.api.libs.json._
import play.api.libs.ws.WS
import play.api.mvc._
import scala.collection.JavaConverters._
import scala.sys.process._
import scala.util.Try

object Application extends Controller {

  /**
   * Opens the dataset anew on each call and fails if tdb.dir is unset. Only WRITE commits, and
   * only after f returns; if f throws, end() in finally closes the transaction without a commit,
   * so a failed write leaves the graph as it was.
   */
  private def inDataset[T](mode: ReadWrite)(f: Dataset => T): T = {
    val dataset = TDBFactory.createDataset(current.configuration.getString("tdb.dir").get)
    dataset.begin(mode)
    try { val result = f(dataset); if (mode == ReadWrite.WRITE) dataset.commit(); result } finally dataset.end()
  }

  /**
   * Reads by default; writers must pass ReadWrite.WRITE or their changes are never committed.
   */
  private def inGraph[T](graph: String, mode: ReadWrite = ReadWrite.READ)(f: Model => T): T = inDataset(mode)(d => f(d.getNamedModel(graph)))

  /**
   * A callback query parameter turns the reply into JSONP: callback=names gives names([...]);
   * instead of the bare array.
   */
  private def json(value: JsValue)(implicit request: RequestHeader) =
    request.getQueryString("callback").fold(Ok(value))(callback => Ok(Jsonp(callback, value)))
      .withHeaders(ACCESS_CONTROL_ALLOW_ORIGIN -> "*")

  /**
   * Removes duplicates and sorts the names, so a name reached both directly and through a synonym
   * appears once, in a stable order.
   */
  private def list(values: Iterable[String]) = Json.toJson(values.toList.distinct.sorted)

  private def value(node: RDFNode) =
    if (node.isLiteral) node.asLiteral.getLexicalForm else node.asResource.getLocalName

  private def objectNode(model: Model, text: String, isResource: Boolean) =
    if (isResource) model.createResource(text) else model.createLiteral(text)

  /**
   * A missing field or a non-string field makes the Try fail and the reply BadRequest. Values come
   * back in the order of names, so callers can match them with case Seq(a, b, c).
   */
  private def withFields(body: JsValue, names: String*)(answer: Seq[String] => Result) =
    Try(names.map(name => (body \ name).as[String])).toOption.fold(BadRequest("Missing field"))(answer)

  /**
   * Accepts a property holding either one string or an array of strings: {"m":"a"} gives Seq(a),
   * {"m":["a","b"]} gives Seq(a, b), and a missing property gives an empty Seq.
   */
  private def variables(obj: JsValue, property: String) =
    (obj \ property).asOpt[String].toSeq ++ (obj \ property).asOpt[Seq[String]].getOrElse(Nil)

  /**
   * Scans every statement and compares the predicate by local name only, so unit in any namespace
   * matches. A subject appears once for each matching statement.
   */
  private def namesWith(model: Model, attribute: String, v: String) = model.listStatements.asScala.toList
    .filter(s => s.getPredicate.getLocalName == attribute && value(s.getObject) == v).map(_.getSubject.getLocalName)

  /**
   * Follows the property in both directions. With air_temp sameAs atmosphere_temp, the name
   * atmosphere_temp yields air_temp and air_temp yields atmosphere_temp. A statement linking a
   * name to itself takes only the first case.
   */
  private def linked(model: Model, property: Property, name: String) =
    model.listStatements(null, property, null).asScala.toList.collect {
      case s if s.getSubject.getLocalName == name => value(s.getObject)
      case s if value(s.getObject) == name => s.getSubject.getLocalName
    }

  /**
   * "owl" and "skos" map to their namespaces; any other sameAsType is used as the namespace
   * itself, so the full skos namespace plus exactMatch gives the same property as "skos".
   */
  private def sameAsProperty(sameAsType: String, propertyName: String) = ResourceFactory.createProperty(
    Map("owl" -> OWL.NS, "skos" -> "http://www.w3.org/2004/02/skos/core#").getOrElse(sameAsType, sameAsType) + propertyName)

  /**
   * Gives one group for each variable: the variable first, then its linked names. Callers treat a
   * group as matched when any member is found.
   */
  private def withSynonyms(vars: Seq[String], property: Property) =
    inGraph("csn")(model => vars.map(v => v +: linked(model, property, v)))

  def index() = Action {
    Ok(current.routes.get.documentation.map { case (verb, path, action) => s"$verb $path $action" }.mkString("\n"))
  }

  def options(path: String) = Action {
    Ok.withHeaders(ACCESS_CONTROL_ALLOW_ORIGIN -> "*", ACCESS_CONTROL_ALLOW_METHODS -> "GET, POST, OPTIONS",
      ACCESS_CONTROL_ALLOW_HEADERS -> CONTENT_TYPE)
  }

  def listGraphNames() = Action { implicit request =>
    json(list(inDataset(ReadWrite.READ)(_.listNames.asScala.toList)))
  }

  /**
   * Only the first uploaded file is read, and its file name picks the parser, so a .nt name is
   * parsed as N-Triples. The triples are added to what the graph already holds.
   */
  def upload(graph: String) = Action(parse.multipartFormData) { request =>
    request.body.files.headOption.fold(BadRequest("Missing file")) { file =>
      inGraph(graph, ReadWrite.WRITE)(RDFDataMgr.read(_, file.ref.file.getPath, RDFLanguages.filenameToLang(file.filename)))
      Ok(s"Uploaded ${file.filename} into $graph")
    }
  }

  def read(graph: String) = Action {
    val out = new StringWriter
    inGraph(graph)(_.write(out, "TURTLE"))
    Ok(out.toString).as("text/turtle")
  }

  def remove(graph: String) = Action {
    inDataset(ReadWrite.WRITE)(_.removeNamedModel(graph))
    Ok(s"Removed $graph")
  }

  def addRDFStatement(graph: String) = Action(parse.json) { request =>
    withFields(request.body, "subject", "predicate", "object") { case Seq(s, p, o) =>
      val isResource = (request.body \ "objIsResource").asOpt[Boolean].getOrElse(false)
      // objIsResource is optional and defaults to false, so the object is stored as a literal
      // unless the body asks for a resource.
      inGraph(graph, ReadWrite.WRITE)(m => m.add(m.createResource(s), m.createProperty(p), objectNode(m, o, isResource)))
      Ok(s"Added to $graph")
    }
  }

  def mergeFuseki(graph: String) = Action(parse.json) { request =>
    withFields(request.body, "url") { case Seq(url) =>
      // The CONSTRUCT runs before the write transaction opens and unions the default graph with
      // every named graph at the endpoint. The count is the size of the built model, so a triple
      // found in two graphs counts once.
      val triples = QueryExecutionFactory.sparqlService(url,
        "CONSTRUCT { ?s ?p ?o } WHERE { { ?s ?p ?o } UNION { GRAPH ?g { ?s ?p ?o } } }").execConstruct()
      inGraph(graph, ReadWrite.WRITE)(_.add(triples))
      Ok(s"Merged ${triples.size} triples into $graph")
    }
  }

  def query(graph: String, subject: String, property: String, playframework_escape_object: String, useLocalName: Boolean, objIsResource: Boolean) = Action { implicit request =>
    def show(node: RDFNode) = if (useLocalName || node.isLiteral) value(node) else node.toString
    json(Json.toJson(inGraph(graph) { model =>
      // Each empty parameter becomes null, which Jena treats as a wildcard, so /query?graph=csn
      // returns every statement. Terms print as full URIs unless useLocalName is set; literals
      // always print as their lexical form. Sorting by the JSON text keeps the output stable.
      model.listStatements(if (subject.isEmpty) null else model.createResource(subject), if (property.isEmpty) null else model.createProperty(property),
        if (playframework_escape_object.isEmpty) null else objectNode(model, playframework_escape_object, objIsResource)).asScala.toList
    }.map(s => Json.obj("subject" -> show(s.getSubject), "property" -> show(s.getPredicate), "object" -> show(s.getObject))).sortBy(_.toString)))
  }

  def getSubjectNames(graph: String, useLocalName: Boolean, baseUrlLen: Int) = Action { implicit request =>
    // With useLocalName false, the first baseUrlLen characters of each subject URI are cut
    // instead.
    json(list(inGraph(graph)(_.listSubjects.asScala.map(s => if (useLocalName) s.getLocalName else s.getURI.drop(baseUrlLen)).toList)))
  }

  def CSN(graph: String) = getSubjectNames(graph, useLocalName = true, 0)

  def CSNqueryName(graph: String, name: String) = queryProperties(graph, name, "")

  def queryProperties(graph: String, name: String, propertyNames: String) = Action { implicit request =>
    // propertyNames is split on commas; an empty list keeps every predicate. For name=air_temp and
    // unit,of the result is {"of":["air"],"unit":["K"]}, keys sorted, and an unknown name gives
    // {}.
    val kept = propertyNames.split(",").map(_.trim).filter(_.nonEmpty).toSet
    json(JsObject(inGraph(graph)(_.listStatements.asScala.toList).filter(s => s.getSubject.getLocalName == name)
      .groupBy(_.getPredicate.getLocalName).filterKeys(kept.isEmpty || kept(_))
      .mapValues(statements => list(statements.map(s => value(s.getObject)))).toSeq.sortBy(_._1)))
  }

  def CSNquery(graph: String) = Action(parse.json) { implicit request =>
    withFields(request.body, "attribute", "value") { case Seq(attribute, v) =>
      json(list(inGraph(graph)(namesWith(_, attribute, v))))
    }
  }

  def odm2_vars(graph: String) = CSN(graph)

  def udunits2() = CSN("udunits2")

  def udunits2_prefix() = CSN("udunits2-prefix")

  def google_unit(graph: String, baseUrlLen: Int) = getSubjectNames(graph, useLocalName = false, baseUrlLen)

  /**
   * Splits on single spaces and drops the empty pieces, so "Temp  AIR" gives Seq(Temp, AIR).
   */
  private def keywords(term: String) = term.split(" ").filter(_.nonEmpty).toSeq

  private def search(model: Model, keywords: Seq[String], useSynonyms: Boolean) = {
    // A subject's local name must contain every keyword, ignoring case. With synonyms on,
    // owl:sameAs names are added even when they are not subjects, such as atmosphere_temp for
    // air_temp.
    val hits = model.listSubjects.asScala.map(_.getLocalName).toList.filter(name => keywords.forall(k => name.toLowerCase.contains(k.toLowerCase)))
    if (useSynonyms) hits ++ hits.flatMap(linked(model, OWL.sameAs, _)) else hits
  }

  def sas_vars_list(term: String, useSynonyms: Boolean) = Action { implicit request =>
    json(list(inGraph("csn")(search(_, keywords(term), useSynonyms))))
  }

  def sas_vars_map(term: String, useSynonyms: Boolean) = Action { implicit request =>
    // Each keyword is searched on its own and maps to its own list: air gives air_pressure and
    // air_temp, sea gives sea_temp.
    json(inGraph("csn")(model => JsObject(keywords(term).map(k => k -> list(search(model, Seq(k), useSynonyms))))))
  }

  def sas_vars_unit(term: String, useSynonyms: Boolean, unit_type: String) = Action { implicit request =>
    // Keeps only hits whose unit value equals unit_type, for example Pa.
    json(list(inGraph("csn")(model => search(model, keywords(term), useSynonyms).filter(namesWith(model, "unit", unit_type).contains))))
  }

  def geocode(loc: String, url: String, query_term: String, precision: Int) = Action.async { implicit request =>
    WS.url(url).withQueryString(query_term -> loc).get().map { response =>
      // Takes the first numeric lat and lng anywhere in the reply and rounds them half up: 2.3522
      // at precision 2 becomes 2.35. If either is missing or not a number, the reply is NotFound.
      def first(key: String) = (response.json \\ key).collectFirst { case JsNumber(n) => n.setScale(precision, BigDecimal.RoundingMode.HALF_UP) }
      (first("lat"), first("lng")) match {
        case (Some(lat), Some(lng)) => json(Json.obj("location" -> loc, "lat" -> lat, "lng" -> lng))
        case _ => NotFound(s"No coordinates for $loc")
      }
    }
  }

  def temporalAnnotation(time: Option[String], beginning: Option[String], end: Option[String], interval: Option[String]) = Action { implicit request =>
    // When time is given, only it is used and the other three are ignored. Otherwise only the
    // interval parts that are present are kept.
    val parts = time.fold(Seq("time:hasBeginning" -> beginning, "time:hasEnd" -> end, "time:hasXSDDuration" -> interval))(
      _ => Seq("time:inXSDDateTime" -> time)).collect { case (key, Some(v)) => key -> JsString(v) }
    if (parts.isEmpty) BadRequest("No time given")
    else json(Json.obj("@context" -> Json.obj("time" -> "http://www.w3.org/2006/time#"),
      "@type" -> (if (time.isDefined) "time:Instant" else "time:Interval")) ++ JsObject(parts))
  }

  def varSameAs(varName: String, sameAsType: String, graphName: String, varSameAsPropertyName: String) = Action { implicit request =>
    json(list(inGraph(graphName)(linked(_, sameAsProperty(sameAsType, varSameAsPropertyName), varName))))
  }

  def varSameAsOwl(varName: String) = varSameAs(varName, "owl", "csn", "sameAs")

  def varSameAsSkos(varName: String) = varSameAs(varName, "skos", "csn", "exactMatch")

  def modelDataMatches(model: String, modelVarPropertyName: String, data: String, dataVarPropertyName: String) = Action { implicit request =>
    // Unparseable JSON gives BadRequest. A match needs every model variable, or one of its
    // owl:sameAs synonyms, among the data variables: atmosphere_temp matches data containing
    // air_temp. An empty model list matches.
    Try((variables(Json.parse(model), modelVarPropertyName), variables(Json.parse(data), dataVarPropertyName))).toOption
      .fold(BadRequest("Not JSON")) { case (modelVars, dataVars) =>
        json(Json.obj("matches" -> withSynonyms(modelVars, OWL.sameAs).forall(_.exists(dataVars.contains))))
      }
  }

  def searchDataForModel(model: String, modelVarPropertyName: String, sameAsType: String, clowderUrl: String, clowderMetadataKeyName: String, withTemporal: Option[Boolean], withSpatial: Option[Boolean], modelNameSpace: Option[String]) = Action.async { implicit request =>
    // modelNameSpace is stripped from each model variable first, so x:air_temp is looked up as
    // air_temp.
    val wanted = withSynonyms(variables(Json.parse(model), modelVarPropertyName).map(v => modelNameSpace.fold(v)(v.stripPrefix)),
      sameAsProperty(sameAsType, "sameAs"))
    // A blank key name, with + read as a space, means values are gathered from every metadata key.
    val anyKey = clowderMetadataKeyName.replace("+", " ").trim.isEmpty
    WS.url(s"$clowderUrl/api/datasets?key=${clowderMetadataKeyName.replace(" ", "+")}").get().map { response =>
      json(Json.toJson(response.json.as[Seq[JsValue]].filter { dataset =>
        val metadata = dataset \ "metadata"
        val keys = metadata.as[JsObject].keys
        val values = if (anyKey) keys.toSeq.flatMap(variables(metadata, _)) else variables(metadata, clowderMetadataKeyName)
        // A dataset needs one member of each synonym group among its values. A flag set to true
        // also requires that key (temporal or spatial) in its metadata; false or absent flags add
        // no condition.
        wanted.forall(_.exists(values.contains)) &&
          Seq(withTemporal -> "temporal", withSpatial -> "spatial").forall { case (flag, key) => !flag.contains(true) || keys(key) }
      }.sortBy(_.toString)))
    }
  }

  def datanetwork() = Action(parse.json) { implicit request =>
    val input = new ByteArrayInputStream(request.body.toString.getBytes("UTF-8"))
    // Sends the request JSON to the configured command's standard input and parses its standard
    // output as the reply. !! throws if the command exits with a non-zero status.
    json(Json.parse((current.configuration.getString("datanetwork.script").get #< input).!!))
  }
}
